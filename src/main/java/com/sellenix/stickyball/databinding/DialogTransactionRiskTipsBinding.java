/*
 * Wraps the dialog_transaction_risk_tips layout in typed, public final fields. inflate builds the
 * view tree and hands its root to bind. bind looks up nine required children by ID and passes
 * them, with the root, to the private constructor. The binding only keeps references, so a layout
 * edit that drops or renames one of these IDs makes bind throw the first time the dialog is
 * inflated, rather than produce a partial binding.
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

public final class DialogTransactionRiskTipsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the same object bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBola;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final TextView tvNotShowAgain;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTransactionRiskTipsTitle;

  /**
   * vSelected1 and vSelected2 are declared as plain View, so callers get only View methods from
   * them without a cast.
   */
  @NonNull
  public final View vSelected1;

  @NonNull
  public final View vSelected2;

  private DialogTransactionRiskTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBola, @NonNull TextView tvKnow, @NonNull TextView tvNotShowAgain,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull TextView tvTips3,
      @NonNull TextView tvTransactionRiskTipsTitle, @NonNull View vSelected1,
      @NonNull View vSelected2) {
    this.rootView = rootView;
    this.ivBola = ivBola;
    this.tvKnow = tvKnow;
    this.tvNotShowAgain = tvNotShowAgain;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTransactionRiskTipsTitle = tvTransactionRiskTipsTitle;
    this.vSelected1 = vSelected1;
    this.vSelected2 = vSelected2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionRiskTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and no parent is ever dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransactionRiskTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params matching it, but attaching is
    // always left to the next step. When attachToParent is true the caller must supply a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_transaction_risk_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionRiskTipsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just returned null, and the error message can report it.
    int id;
    missingId: {
      id = R.id.iv_bola;
      // Lookups run in a fixed order and stop at the first null. If several views are absent, only
      // the first is named, for example tv_know when both tv_know and tv_tips_1 are missing.
      ImageView ivBola = ViewBindings.findChildViewById(rootView, id);
      if (ivBola == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_not_show_again;
      TextView tvNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotShowAgain == null) {
        break missingId;
      }

      id = R.id.tv_tips_1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips_2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips_3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tv_transaction_risk_tips_title;
      TextView tvTransactionRiskTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionRiskTipsTitle == null) {
        break missingId;
      }

      id = R.id.v_selected_1;
      View vSelected1 = ViewBindings.findChildViewById(rootView, id);
      if (vSelected1 == null) {
        break missingId;
      }

      id = R.id.v_selected_2;
      View vSelected2 = ViewBindings.findChildViewById(rootView, id);
      if (vSelected2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type ends in
      // ClassCastException instead of the missing-view error.
      return new DialogTransactionRiskTipsBinding((ConstraintLayout) rootView, ivBola, tvKnow,
          tvNotShowAgain, tvTips1, tvTips2, tvTips3, tvTransactionRiskTipsTitle, vSelected1,
          vSelected2);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
