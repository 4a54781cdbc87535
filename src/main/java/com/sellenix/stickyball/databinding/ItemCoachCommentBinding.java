/*
 * Binds the item_coach_comment layout, a ConstraintLayout with an avatar image, a RatingView and
 * three texts, into public final fields. inflate creates the tree and calls bind. bind looks up
 * the five children in a fixed order and constructs the binding only when all exist; otherwise it
 * throws naming the first missing one. Values such as the rating and the comment text are left for
 * the caller to set.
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
import com.sellenix.stickyball.ui.RatingView;

public final class ItemCoachCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as the app's RatingView, so the view under rateView in the layout must be that class or
   * a subclass, or bind throws ClassCastException at assignment.
   */
  @NonNull
  public final RatingView rateView;

  @NonNull
  public final TextView tvCommentDetails;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvNickname;

  private ItemCoachCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull RatingView rateView,
      @NonNull TextView tvCommentDetails, @NonNull TextView tvCreateTime,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rateView = rateView;
    this.tvCommentDetails = tvCommentDetails;
    this.tvCreateTime = tvCreateTime;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get layout params from it without being attached; the
    // addView step below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_coach_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachCommentBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting. If tvCreateTime and tvNickname are both missing, the
    // message names tvCreateTime because its check comes first.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rateView;
      RatingView rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.tvCommentDetails;
      TextView tvCommentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDetails == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Built only after all five lookups return non-null, so no field of the binding is ever
      // null; the root must be a ConstraintLayout.
      return new ItemCoachCommentBinding((ConstraintLayout) rootView, ivAvatar, rateView,
          tvCommentDetails, tvCreateTime, tvNickname);
    }
    // id still holds the failed lookup, and its resource name is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
