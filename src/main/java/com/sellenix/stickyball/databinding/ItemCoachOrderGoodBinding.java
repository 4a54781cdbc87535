/*
 * Binds the discount tag, the selection image and two text views of one
 * R.layout.item_coach_order_good tree. inflate builds the tree and calls bind. bind finds each
 * child by id and calls the private constructor only when all four are present, so the fields are
 * never null.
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
import com.sellenix.stickyball.ui.DiscountTagView;

public final class ItemCoachOrderGoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed DiscountTagView, so the view with this id must be that class or a subclass;
   * the result of findChildViewById is cast to that type on assignment.
   */
  @NonNull
  public final DiscountTagView ivFirstOrderDiscountTag;

  @NonNull
  public final ImageView ivSelectTag;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodPrice;

  private ItemCoachOrderGoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscountTagView ivFirstOrderDiscountTag, @NonNull ImageView ivSelectTag,
      @NonNull TextView tvGoodName, @NonNull TextView tvGoodPrice) {
    this.rootView = rootView;
    this.ivFirstOrderDiscountTag = ivFirstOrderDiscountTag;
    this.ivSelectTag = ivSelectTag;
    this.tvGoodName = tvGoodName;
    this.tvGoodPrice = tvGoodPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachOrderGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachOrderGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, addView runs on the
    // parent afterwards, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_coach_order_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachOrderGoodBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error code with id left at that view's id. For example, a
    // layout without ivSelectTag reports R.id.ivSelectTag even if later views are also missing.
    missingId: {
      id = R.id.ivFirstOrderDiscountTag;
      DiscountTagView ivFirstOrderDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstOrderDiscountTag == null) {
        break missingId;
      }

      id = R.id.ivSelectTag;
      ImageView ivSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTag == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvGoodPrice;
      TextView tvGoodPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodPrice == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout.
      return new ItemCoachOrderGoodBinding((ConstraintLayout) rootView, ivFirstOrderDiscountTag,
          ivSelectTag, tvGoodName, tvGoodPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
