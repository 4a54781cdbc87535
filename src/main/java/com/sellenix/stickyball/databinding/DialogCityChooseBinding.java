/*
 * Binds the dialog_city_choose layout. inflate builds the view tree and passes its root to bind.
 * bind finds four child views by id, including a wheel-picker OptionWheelLayout, and stores them
 * in final fields. A returned binding has all fields non-null, because bind throws before
 * constructing otherwise.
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

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.sellenix.stickyball.R;

public final class DialogCityChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root, separate from rootView, which is held privately and
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clCityChoose;

  @NonNull
  public final TextView tvActionButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final OptionWheelLayout wheelOption;

  private DialogCityChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCityChoose, @NonNull TextView tvActionButton,
      @NonNull TextView tvTitle, @NonNull OptionWheelLayout wheelOption) {
    this.rootView = rootView;
    this.clCityChoose = clCityChoose;
    this.tvActionButton = tvActionButton;
    this.tvTitle = tvTitle;
    this.wheelOption = wheelOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCityChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view to parent only when attachToParent is true. In
   * that case parent must be non-null.
   */
  @NonNull
  public static DialogCityChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_city_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order clCityChoose, tvActionButton, tvTitle, wheel_option. The first null
   * result ends the block with id still set to that view's id.
   */
  @NonNull
  public static DialogCityChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clCityChoose;
      ConstraintLayout clCityChoose = ViewBindings.findChildViewById(rootView, id);
      if (clCityChoose == null) {
        break missingId;
      }

      id = R.id.tvActionButton;
      TextView tvActionButton = ViewBindings.findChildViewById(rootView, id);
      if (tvActionButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheel_option;
      // The assignment casts the found view to OptionWheelLayout, so a view of another class under
      // this id throws ClassCastException.
      OptionWheelLayout wheelOption = ViewBindings.findChildViewById(rootView, id);
      if (wheelOption == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogCityChooseBinding((ConstraintLayout) rootView, clCityChoose, tvActionButton,
          tvTitle, wheelOption);
    }
    // Converts the id to its resource name for the message. For example, a layout lacking only
    // tvTitle produces a message ending in "id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
