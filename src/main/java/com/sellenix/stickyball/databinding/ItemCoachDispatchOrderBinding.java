/*
 * Holds typed references to the root and five text views of one R.layout.item_coach_dispatch_order
 * tree, so callers can fill an order row without repeated id lookups. Both inflate overloads build
 * the tree and pass it to bind. bind resolves every child before it calls the private constructor,
 * so any returned instance has all fields non-null and never changes them.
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

public final class ItemCoachDispatchOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderReservationTime;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvOrderType;

  private ItemCoachDispatchOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderReservationTime,
      @NonNull TextView tvOrderState, @NonNull TextView tvOrderTitle, @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.tvOrderPrice = tvOrderPrice;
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

  @NonNull
  public static ItemCoachDispatchOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachDispatchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only lets the inflater give the root matching
    // layout params. Attaching happens below, so that root stays the item view that bind expects
    // rather than becoming the parent.
    View root = inflater.inflate(R.layout.item_coach_dispatch_order, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachDispatchOrderBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this labelled block to the error path, and id still holds
    // the id that failed. Lookups run top to bottom, so if tvOrderPrice is found but
    // tvOrderReservationTime is not, only tvOrderReservationTime is reported.
    missingId: {
      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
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

      return new ItemCoachDispatchOrderBinding((ConstraintLayout) rootView, tvOrderPrice,
          tvOrderReservationTime, tvOrderState, tvOrderTitle, tvOrderType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
