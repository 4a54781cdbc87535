package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.DiscountTagView;

/**
 * Holds the price, discount tag and order button views of the include_coach_good_price_info
 * layout.
 */
public final class IncludeCoachGoodPriceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiscountTagView ivFirstOrderDiscountTag;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvOrderNow;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvTotalPriceTitle;

  @NonNull
  public final View vDivider;

  private IncludeCoachGoodPriceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscountTagView ivFirstOrderDiscountTag, @NonNull TextView tvFinalPrice,
      @NonNull TextView tvOrderNow, @NonNull TextView tvOriginPrice,
      @NonNull TextView tvTotalPriceTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivFirstOrderDiscountTag = ivFirstOrderDiscountTag;
    this.tvFinalPrice = tvFinalPrice;
    this.tvOrderNow = tvOrderNow;
    this.tvOriginPrice = tvOriginPrice;
    this.tvTotalPriceTitle = tvTotalPriceTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCoachGoodPriceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCoachGoodPriceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the view is attached just when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.include_coach_good_price_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCoachGoodPriceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup is required and runs in field order; a missing view breaks out with its ID
    // still set for the message.
    missingId: {
      id = R.id.ivFirstOrderDiscountTag;
      DiscountTagView ivFirstOrderDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstOrderDiscountTag == null) {
        break missingId;
      }

      id = R.id.tvFinalPrice;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderNow;
      TextView tvOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNow == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceTitle;
      TextView tvTotalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different root throws here.
      return new IncludeCoachGoodPriceInfoBinding((ConstraintLayout) rootView,
          ivFirstOrderDiscountTag, tvFinalPrice, tvOrderNow, tvOriginPrice, tvTotalPriceTitle,
          vDivider);
    }
    // The resource name of the first missing view is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
