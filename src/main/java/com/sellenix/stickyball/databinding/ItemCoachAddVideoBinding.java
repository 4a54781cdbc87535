/*
 * Binds the item_coach_add_video layout, a ConstraintLayout holding one required ImageView for a
 * video cover. inflate inflates the tree and delegates to bind. bind returns the binding only if
 * that child is found and otherwise throws with its resource name.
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

public final class ItemCoachAddVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoCover;

  private ItemCoachAddVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoCover) {
    this.rootView = rootView;
    this.ivVideoCover = ivVideoCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachAddVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachAddVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done separately by addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_coach_add_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachAddVideoBinding bind(@NonNull View rootView) {
    // With a single lookup the labeled block has one exit, and the error can only name
    // ivVideoCover.
    int id;
    missingId: {
      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ItemCoachAddVideoBinding((ConstraintLayout) rootView, ivVideoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
