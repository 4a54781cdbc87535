/*
 * Binds the dialog_picker_day_and_hour layout. inflate builds the tree, and bind finds a
 * Guideline, two TextViews and two wheel-picker OptionWheelLayouts by id, then stores them with
 * the ConstraintLayout root. bind throws on the first absent view, so a returned binding has every
 * field set.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.sellenix.stickyball.R;

public final class DialogPickerDayAndHourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a positioning helper in ConstraintLayout that draws nothing. It is still looked
   * up, and bind fails if it is absent.
   */
  @NonNull
  public final Guideline middleBarrier;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * wheelLayoutDay and wheelLayoutTime are separate views with separate ids; bind resolves each on
   * its own.
   */
  @NonNull
  public final OptionWheelLayout wheelLayoutDay;

  @NonNull
  public final OptionWheelLayout wheelLayoutTime;

  private DialogPickerDayAndHourBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline middleBarrier, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull OptionWheelLayout wheelLayoutDay, @NonNull OptionWheelLayout wheelLayoutTime) {
    this.rootView = rootView;
    this.middleBarrier = middleBarrier;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.wheelLayoutDay = wheelLayoutDay;
    this.wheelLayoutTime = wheelLayoutTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned unattached and without container
   * layout parameters.
   */
  @NonNull
  public static DialogPickerDayAndHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens through addView after inflation, only when attachToParent is true. parent
   * must be non-null in that case.
   */
  @NonNull
  public static DialogPickerDayAndHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_picker_day_and_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up middleBarrier, tvCancel, tvSure, wheelLayoutDay and wheelLayoutTime in that order.
   * The first null ends the block with id set to that view.
   */
  @NonNull
  public static DialogPickerDayAndHourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.middleBarrier;
      // findChildViewById searches below rootView and returns null when rootView is not a
      // ViewGroup. In that case middleBarrier is the view reported missing.
      Guideline middleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (middleBarrier == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.wheelLayoutDay;
      OptionWheelLayout wheelLayoutDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayoutDay == null) {
        break missingId;
      }

      id = R.id.wheelLayoutTime;
      OptionWheelLayout wheelLayoutTime = ViewBindings.findChildViewById(rootView, id);
      if (wheelLayoutTime == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DialogPickerDayAndHourBinding((ConstraintLayout) rootView, middleBarrier, tvCancel,
          tvSure, wheelLayoutDay, wheelLayoutTime);
    }
    // For example, if only wheelLayoutTime is absent, the first four lookups succeed, id ends as
    // R.id.wheelLayoutTime, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
