/*
 * Binds the root and nine text views of one R.layout.item_coach_reservation_order tree. inflate
 * builds the tree and passes it to bind. bind looks up each text view by id in a fixed order and
 * constructs the binding only when all nine are found, so callers can use any field without null
 * checks. An instance keeps its references unchanged for its lifetime.
 */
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

public final class ItemCoachReservationOrderBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout because bind casts the
   * incoming root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOrderCancel;

  @NonNull
  public final TextView tvOrderEvaluate;

  @NonNull
  public final TextView tvOrderPay;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderReservationAgain;

  @NonNull
  public final TextView tvOrderReservationTime;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvOrderType;

  /**
   * Private: bind is the only caller, and it calls this only after all nine lookups succeed.
   */
  private ItemCoachReservationOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOrderCancel, @NonNull TextView tvOrderEvaluate,
      @NonNull TextView tvOrderPay, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderReservationAgain, @NonNull TextView tvOrderReservationTime,
      @NonNull TextView tvOrderState, @NonNull TextView tvOrderTitle,
      @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.tvOrderCancel = tvOrderCancel;
    this.tvOrderEvaluate = tvOrderEvaluate;
    this.tvOrderPay = tvOrderPay;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderReservationAgain = tvOrderReservationAgain;
    this.tvOrderReservationTime = tvOrderReservationTime;
    this.tvOrderState = tvOrderState;
    this.tvOrderTitle = tvOrderTitle;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemCoachReservationOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachReservationOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the item root itself. The parent is used only
    // for layout params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_coach_reservation_order, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachReservationOrderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failure it identifies the view that was not found.
    int id;
    // A null from any lookup jumps past the return to the throw below. Lookups follow alphabetical
    // field order, so if tvOrderPay and tvOrderType are both absent, the error names tvOrderPay.
    missingId: {
      id = R.id.tvOrderCancel;
      TextView tvOrderCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCancel == null) {
        break missingId;
      }

      id = R.id.tvOrderEvaluate;
      TextView tvOrderEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEvaluate == null) {
        break missingId;
      }

      id = R.id.tvOrderPay;
      TextView tvOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPay == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderReservationAgain;
      TextView tvOrderReservationAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReservationAgain == null) {
        break missingId;
      }

      id = R.id.tvOrderReservationTime;
      TextView tvOrderReservationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderReservationTime == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      return new ItemCoachReservationOrderBinding((ConstraintLayout) rootView, tvOrderCancel,
          tvOrderEvaluate, tvOrderPay, tvOrderPrice, tvOrderReservationAgain,
          tvOrderReservationTime, tvOrderState, tvOrderTitle, tvOrderType);
    }
    // Resolves the numeric id to its resource name, so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
