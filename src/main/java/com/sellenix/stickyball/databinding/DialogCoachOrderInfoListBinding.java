/*
 * Binds the dialog_coach_order_info_list layout. inflate creates the view tree, and bind resolves
 * seven child views by id: a close ImageView, a RecyclerView and five TextViews. The private
 * constructor then stores them with the root. Because bind throws on the first absent view, a
 * binding exists only when every view is present. Fields are final and public, so the same view
 * instances stay reachable for the binding's whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class DialogCoachOrderInfoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the view reference is held here; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView rvGoodsList;

  @NonNull
  public final TextView tvGoodsListTitle;

  @NonNull
  public final TextView tvOtherTipsContent;

  @NonNull
  public final TextView tvOtherTipsTitle;

  @NonNull
  public final TextView tvReserveTime;

  @NonNull
  public final TextView tvReserveTimeTitle;

  private DialogCoachOrderInfoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvGoodsList,
      @NonNull TextView tvGoodsListTitle, @NonNull TextView tvOtherTipsContent,
      @NonNull TextView tvOtherTipsTitle, @NonNull TextView tvReserveTime,
      @NonNull TextView tvReserveTimeTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGoodsList = rvGoodsList;
    this.tvGoodsListTitle = tvGoodsListTitle;
    this.tvOtherTipsContent = tvOtherTipsContent;
    this.tvOtherTipsTitle = tvOtherTipsTitle;
    this.tvReserveTime = tvReserveTime;
    this.tvReserveTimeTitle = tvReserveTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container and is
   * returned unattached.
   */
  @NonNull
  public static DialogCoachOrderInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view; attaching is done by addView below, and only when asked.
   * A true attachToParent with a null parent fails at that call.
   */
  @NonNull
  public static DialogCoachOrderInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coach_order_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in the order the fields are declared and leaves the labelled block at the first
   * absent one. Any views after it are not looked up.
   */
  @NonNull
  public static DialogCoachOrderInfoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvGoodsList;
      // The typed assignment casts the result, so a non-RecyclerView under rvGoodsList throws
      // ClassCastException rather than returning null.
      RecyclerView rvGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsList == null) {
        break missingId;
      }

      id = R.id.tvGoodsListTitle;
      TextView tvGoodsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsListTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherTipsContent;
      TextView tvOtherTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTipsContent == null) {
        break missingId;
      }

      id = R.id.tvOtherTipsTitle;
      TextView tvOtherTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTipsTitle == null) {
        break missingId;
      }

      id = R.id.tvReserveTime;
      TextView tvReserveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveTime == null) {
        break missingId;
      }

      id = R.id.tvReserveTimeTitle;
      TextView tvReserveTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveTimeTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogCoachOrderInfoListBinding((ConstraintLayout) rootView, ivClose, rvGoodsList,
          tvGoodsListTitle, tvOtherTipsContent, tvOtherTipsTitle, tvReserveTime,
          tvReserveTimeTitle);
    }
    // If ivClose and rvGoodsList are found but tvGoodsListTitle is not, id was last set to
    // R.id.tvGoodsListTitle. getResourceName then turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
