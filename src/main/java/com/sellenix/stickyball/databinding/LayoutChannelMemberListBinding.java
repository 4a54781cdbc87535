/*
 * Binds the drag image and the RecyclerView of one R.layout.layout_channel_member_list tree, whose
 * root is a LinearLayout. inflate builds the tree and delegates to bind. bind finds both children
 * before the private constructor runs, so neither field is null.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class LayoutChannelMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final RecyclerView rvChannelMemberList;

  private LayoutChannelMemberListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDrag,
      @NonNull RecyclerView rvChannelMemberList) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.rvChannelMemberList = rvChannelMemberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChannelMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true, the addView call below
    // needs the parent to be non-null.
    View root = inflater.inflate(R.layout.layout_channel_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChannelMemberListBinding bind(@NonNull View rootView) {
    int id;
    // ivDrag is looked up first, so when both views are absent the error names ivDrag. id holds
    // whichever lookup failed.
    missingId: {
      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.rvChannelMemberList;
      RecyclerView rvChannelMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelMemberList == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException.
      return new LayoutChannelMemberListBinding((LinearLayout) rootView, ivDrag, rvChannelMemberList);
    }
    // The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
