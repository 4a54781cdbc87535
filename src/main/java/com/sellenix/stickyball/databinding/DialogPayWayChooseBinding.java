/*
 * Binds the dialog_pay_way_choose layout, whose root is a LinearLayout. inflate builds the tree,
 * and bind finds seven child views by id: a container, a SlideSwitchView, two RadioButtons and
 * three TextViews. These are stored in final fields. A binding is only constructed after every
 * view has been found.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.SlideSwitchView;

public final class DialogPayWayChooseBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPointsContainer;

  @NonNull
  public final SlideSwitchView ssvUsePoints;

  /**
   * Typed as a RadioButton, as is tvWechatPay, so callers can read or set the checked state
   * without a cast.
   */
  @NonNull
  public final RadioButton tvAliPay;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPointsValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RadioButton tvWechatPay;

  private DialogPayWayChooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPointsContainer, @NonNull SlideSwitchView ssvUsePoints,
      @NonNull RadioButton tvAliPay, @NonNull TextView tvPay, @NonNull TextView tvPointsValue,
      @NonNull TextView tvPrice, @NonNull RadioButton tvWechatPay) {
    this.rootView = rootView;
    this.llPointsContainer = llPointsContainer;
    this.ssvUsePoints = ssvUsePoints;
    this.tvAliPay = tvAliPay;
    this.tvPay = tvPay;
    this.tvPointsValue = tvPointsValue;
    this.tvPrice = tvPrice;
    this.tvWechatPay = tvWechatPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, producing a detached root without container layout
   * parameters.
   */
  @NonNull
  public static DialogPayWayChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view; addView does, only when attachToParent is true. That
   * requires parent to be non-null.
   */
  @NonNull
  public static DialogPayWayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_way_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order, from ll_points_container to tvWechatPay. It stops at the first
   * absent view, so later views are not looked up.
   */
  @NonNull
  public static DialogPayWayChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_points_container;
      LinearLayout llPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPointsContainer == null) {
        break missingId;
      }

      id = R.id.ssv_use_points;
      // The typed assignment casts the result, so a view of another class under ssv_use_points
      // throws ClassCastException.
      SlideSwitchView ssvUsePoints = ViewBindings.findChildViewById(rootView, id);
      if (ssvUsePoints == null) {
        break missingId;
      }

      id = R.id.tvAliPay;
      RadioButton tvAliPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAliPay == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_points_value;
      TextView tvPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvWechatPay;
      RadioButton tvWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPay == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching getRoot; a different root type throws
      // ClassCastException.
      return new DialogPayWayChooseBinding((LinearLayout) rootView, llPointsContainer, ssvUsePoints,
          tvAliPay, tvPay, tvPointsValue, tvPrice, tvWechatPay);
    }
    // For example, if the first four views are found but tv_points_value is not, id holds
    // R.id.tv_points_value, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
