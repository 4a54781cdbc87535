/*
 * Binds the single info text view of one R.layout.item_coach_good_at tree. inflate builds the
 * tree, and bind resolves the view before the private constructor stores it.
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

public final class ItemCoachGoodAtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGoodAtInfo;

  private ItemCoachGoodAtBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGoodAtInfo) {
    this.rootView = rootView;
    this.tvGoodAtInfo = tvGoodAtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachGoodAtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachGoodAtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // Attaching, if asked for, is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coach_good_at, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachGoodAtBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, reaching the error path means tvGoodAtInfo was not found under
    // rootView.
    missingId: {
      id = R.id.tvGoodAtInfo;
      TextView tvGoodAtInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodAtInfo == null) {
        break missingId;
      }

      return new ItemCoachGoodAtBinding((ConstraintLayout) rootView, tvGoodAtInfo);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
