/*
 * Binds the item_channel_member_choose layout, a ConstraintLayout with an avatar image and a
 * nickname text, so each item can reach both through fields. inflate creates the views and calls
 * bind. bind requires both IDs before constructing and otherwise throws naming the first one
 * absent. Filling in the avatar and nickname is left to the caller.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class ItemChannelMemberChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  private ItemChannelMemberChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelMemberChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelMemberChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass the list's parent with attachToParent false to get correctly sized layout params while
    // leaving attachment to the caller; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_channel_member_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelMemberChooseBinding bind(@NonNull View rootView) {
    // Checked in order, ivAvatar then tvNickname. If both are missing, the error names ivAvatar.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout.
      return new ItemChannelMemberChooseBinding((ConstraintLayout) rootView, ivAvatar, tvNickname);
    }
    // Only reached after a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
