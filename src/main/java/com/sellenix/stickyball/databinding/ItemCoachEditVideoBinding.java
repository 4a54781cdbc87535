/*
 * Binds the cover and delete image views of one R.layout.item_coach_edit_video tree. inflate
 * builds the tree and delegates to bind, which is the only path to an instance.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class ItemCoachEditVideoBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of another type throws
   * ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoDelete;

  private ItemCoachEditVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoDelete) {
    this.rootView = rootView;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoDelete = ivVideoDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root without attaching it. Attaching
    // is a separate step, so the item root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_coach_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachEditVideoBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order, and the first one that returns null exits this block with id
    // set to that view's id.
    missingId: {
      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.ivVideoDelete;
      ImageView ivVideoDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDelete == null) {
        break missingId;
      }

      return new ItemCoachEditVideoBinding((ConstraintLayout) rootView, ivVideoCover, ivVideoDelete);
    }
    // The message names the missing view by the resource name that getResourceName returns for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
