/*
 * Holds typed references to the views of the activity_coach_reservation_order_detail layout, so
 * callers read fields instead of repeating id lookups. Control runs inflate → bind → private
 * constructor. The one-argument inflate delegates to the three-argument form, which inflates the
 * resource and hands the root to bind. bind searches for each child by id and stops at the first
 * one it cannot find. An instance exists only when all 43 children resolve, so every public field
 * is non-null and fixed for the life of the binding.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.RatingView;
import com.sellenix.stickyball.ui.TitleBar;

/**
 * Instances are immutable after construction: every field is final and refers into the single view
 * tree that bind was given.
 */
public final class ActivityCoachReservationOrderDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout, so every public field below points into this one tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six containers are found by the same id lookup as the leaf views. If a container's type in
   * the layout changes, the failure in bind is a ClassCastException, not a missing-view error.
   */
  @NonNull
  public final ConstraintLayout clBottomAction;

  @NonNull
  public final ConstraintLayout clGoodInfo;

  @NonNull
  public final ConstraintLayout clOrderInfo;

  @NonNull
  public final ConstraintLayout clOrderPriceInfo;

  @NonNull
  public final ConstraintLayout clOrderStatus;

  /**
   * Bound from the snake_case id cl_points_info, not a camel-case id like its neighbours, so
   * search the layout for that id rather than for the field name.
   */
  @NonNull
  public final ConstraintLayout clPointsInfo;

  /**
   * Barriers are ConstraintLayout helpers, yet bind treats them as required like any other child.
   * Removing one from the layout makes bind throw even if no code reads this field.
   */
  @NonNull
  public final Barrier goodBarrier;

  @NonNull
  public final Barrier orderInfoLeftBarrier;

  /**
   * RatingView and TitleBar are the project's own widget classes. They are fetched through the
   * same generic lookup, so a layout entry of another class under these ids fails at the
   * assignment in bind.
   */
  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvContactLabel;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvEvaluateTips;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodNameTitle;

  @NonNull
  public final TextView tvGoodSpecification;

  @NonNull
  public final TextView tvGoodSpecificationTitle;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvOrderAgain;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderCreateTimeTitle;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumberTitle;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderState;

  /**
   * This and the other points fields below come from snake_case ids (tv_points_count,
   * tv_points_deduction and so on), while the field names are camel case.
   */
  @NonNull
  public final TextView tvPointsCount;

  @NonNull
  public final TextView tvPointsDeduction;

  @NonNull
  public final TextView tvPointsDeductionTitle;

  @NonNull
  public final TextView tvPointsInfoTitle;

  @NonNull
  public final TextView tvPointsTitle;

  @NonNull
  public final TextView tvPriceInfoFinalPrice;

  @NonNull
  public final TextView tvPriceInfoFinalPriceTitle;

  @NonNull
  public final TextView tvPriceInfoNameTitle;

  @NonNull
  public final TextView tvPriceInfoPrice;

  @NonNull
  public final TextView tvPriceInfoTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vGoodNameLine;

  @NonNull
  public final View vGoodNameLine2;

  /**
   * Bound from the snake_case id v_points_info_line.
   */
  @NonNull
  public final View vPointsInfoLine;

  @NonNull
  public final View vPriceInfoNameLine;

  @NonNull
  public final View vPriceNameLine;

  /**
   * Private so that only bind creates instances, after it has checked that each argument is
   * non-null. Most parameters share the type TextView, so swapping two of them here or in bind's
   * call would still compile but would attach views to the wrong fields. Adding a view means
   * updating the field, this parameter list, the assignment, the lookup in bind and the argument
   * list of the new call, all in matching order.
   */
  private ActivityCoachReservationOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomAction, @NonNull ConstraintLayout clGoodInfo,
      @NonNull ConstraintLayout clOrderInfo, @NonNull ConstraintLayout clOrderPriceInfo,
      @NonNull ConstraintLayout clOrderStatus, @NonNull ConstraintLayout clPointsInfo,
      @NonNull Barrier goodBarrier, @NonNull Barrier orderInfoLeftBarrier,
      @NonNull RatingView ratingView, @NonNull TitleBar titleBar, @NonNull TextView tvCancelOrder,
      @NonNull TextView tvContactLabel, @NonNull TextView tvContactName,
      @NonNull TextView tvContactPhone, @NonNull TextView tvEvaluateTips,
      @NonNull TextView tvGoodName, @NonNull TextView tvGoodNameTitle,
      @NonNull TextView tvGoodSpecification, @NonNull TextView tvGoodSpecificationTitle,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvOrderAgain,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderCreateTimeTitle,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderNumberTitle,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderState,
      @NonNull TextView tvPointsCount, @NonNull TextView tvPointsDeduction,
      @NonNull TextView tvPointsDeductionTitle, @NonNull TextView tvPointsInfoTitle,
      @NonNull TextView tvPointsTitle, @NonNull TextView tvPriceInfoFinalPrice,
      @NonNull TextView tvPriceInfoFinalPriceTitle, @NonNull TextView tvPriceInfoNameTitle,
      @NonNull TextView tvPriceInfoPrice, @NonNull TextView tvPriceInfoTitle,
      @NonNull TextView tvTime, @NonNull View vGoodNameLine, @NonNull View vGoodNameLine2,
      @NonNull View vPointsInfoLine, @NonNull View vPriceInfoNameLine,
      @NonNull View vPriceNameLine) {
    this.rootView = rootView;
    this.clBottomAction = clBottomAction;
    this.clGoodInfo = clGoodInfo;
    this.clOrderInfo = clOrderInfo;
    this.clOrderPriceInfo = clOrderPriceInfo;
    this.clOrderStatus = clOrderStatus;
    this.clPointsInfo = clPointsInfo;
    this.goodBarrier = goodBarrier;
    this.orderInfoLeftBarrier = orderInfoLeftBarrier;
    this.ratingView = ratingView;
    this.titleBar = titleBar;
    this.tvCancelOrder = tvCancelOrder;
    this.tvContactLabel = tvContactLabel;
    this.tvContactName = tvContactName;
    this.tvContactPhone = tvContactPhone;
    this.tvEvaluateTips = tvEvaluateTips;
    this.tvGoodName = tvGoodName;
    this.tvGoodNameTitle = tvGoodNameTitle;
    this.tvGoodSpecification = tvGoodSpecification;
    this.tvGoodSpecificationTitle = tvGoodSpecificationTitle;
    this.tvInfoTitle = tvInfoTitle;
    this.tvOrderAgain = tvOrderAgain;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderCreateTimeTitle = tvOrderCreateTimeTitle;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderState = tvOrderState;
    this.tvPointsCount = tvPointsCount;
    this.tvPointsDeduction = tvPointsDeduction;
    this.tvPointsDeductionTitle = tvPointsDeductionTitle;
    this.tvPointsInfoTitle = tvPointsInfoTitle;
    this.tvPointsTitle = tvPointsTitle;
    this.tvPriceInfoFinalPrice = tvPriceInfoFinalPrice;
    this.tvPriceInfoFinalPriceTitle = tvPriceInfoFinalPriceTitle;
    this.tvPriceInfoNameTitle = tvPriceInfoNameTitle;
    this.tvPriceInfoPrice = tvPriceInfoPrice;
    this.tvPriceInfoTitle = tvPriceInfoTitle;
    this.tvTime = tvTime;
    this.vGoodNameLine = vGoodNameLine;
    this.vGoodNameLine2 = vGoodNameLine2;
    this.vPointsInfoLine = vPointsInfoLine;
    this.vPriceInfoNameLine = vPriceInfoNameLine;
    this.vPriceNameLine = vPriceNameLine;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root as that
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent until something
   * attaches it later.
   */
  @NonNull
  public static ActivityCoachReservationOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachReservationOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams suited to the
    // parent's type without attaching. Attaching separately keeps the returned root as the
    // layout's own root, because inflate with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_coach_reservation_order_detail, parent, false);
    // Precondition: if attachToParent is true, parent must be non-null, or this addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks an id fails the same way whichever
    // overload was called.
    return bind(root);
  }

  /**
   * Usable on any view inflated from this layout elsewhere. rootView must be a ConstraintLayout
   * whose descendants include every id looked up below.
   */
  @NonNull
  public static ActivityCoachReservationOrderDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Each step assigns id before searching, so after a break, id holds the id of the view that
      // was absent. Example: if clBottomAction is found but clGoodInfo is not, the second check
      // breaks with id equal to R.id.clGoodInfo, and that is the name in the exception.
      id = R.id.clBottomAction;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment.
      // A view of a different class under this id throws ClassCastException here instead of taking
      // the break path.
      ConstraintLayout clBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (clBottomAction == null) {
        break missingId;
      }

      id = R.id.clGoodInfo;
      ConstraintLayout clGoodInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGoodInfo == null) {
        break missingId;
      }

      id = R.id.clOrderInfo;
      ConstraintLayout clOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOrderInfo == null) {
        break missingId;
      }

      id = R.id.clOrderPriceInfo;
      ConstraintLayout clOrderPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOrderPriceInfo == null) {
        break missingId;
      }

      id = R.id.clOrderStatus;
      ConstraintLayout clOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (clOrderStatus == null) {
        break missingId;
      }

      // The layout uses the snake_case id cl_points_info for the view stored in clPointsInfo.
      id = R.id.cl_points_info;
      ConstraintLayout clPointsInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPointsInfo == null) {
        break missingId;
      }

      id = R.id.goodBarrier;
      Barrier goodBarrier = ViewBindings.findChildViewById(rootView, id);
      if (goodBarrier == null) {
        break missingId;
      }

      id = R.id.orderInfoLeftBarrier;
      Barrier orderInfoLeftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoLeftBarrier == null) {
        break missingId;
      }

      id = R.id.ratingView;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvContactLabel;
      TextView tvContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactLabel == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvContactPhone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tvEvaluateTips;
      TextView tvEvaluateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateTips == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvGoodNameTitle;
      TextView tvGoodNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNameTitle == null) {
        break missingId;
      }

      id = R.id.tvGoodSpecification;
      TextView tvGoodSpecification = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodSpecification == null) {
        break missingId;
      }

      id = R.id.tvGoodSpecificationTitle;
      TextView tvGoodSpecificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodSpecificationTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderAgain;
      TextView tvOrderAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAgain == null) {
        break missingId;
      }

      id = R.id.tvOrderCreateTime;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tvOrderCreateTimeTitle;
      TextView tvOrderCreateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberTitle;
      TextView tvOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      // Four of the five points ids start here (tv_points_count through tv_points_title); only the
      // field names are camel case.
      id = R.id.tv_points_count;
      TextView tvPointsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsCount == null) {
        break missingId;
      }

      id = R.id.tv_points_deduction;
      TextView tvPointsDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDeduction == null) {
        break missingId;
      }

      id = R.id.tv_points_deduction_title;
      TextView tvPointsDeductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDeductionTitle == null) {
        break missingId;
      }

      id = R.id.tv_points_info_title;
      TextView tvPointsInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_points_title;
      TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceInfoFinalPrice;
      TextView tvPriceInfoFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInfoFinalPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceInfoFinalPriceTitle;
      TextView tvPriceInfoFinalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInfoFinalPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceInfoNameTitle;
      TextView tvPriceInfoNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceInfoPrice;
      TextView tvPriceInfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInfoPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceInfoTitle;
      TextView tvPriceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vGoodNameLine;
      View vGoodNameLine = ViewBindings.findChildViewById(rootView, id);
      if (vGoodNameLine == null) {
        break missingId;
      }

      id = R.id.vGoodNameLine2;
      View vGoodNameLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vGoodNameLine2 == null) {
        break missingId;
      }

      id = R.id.v_points_info_line;
      View vPointsInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (vPointsInfoLine == null) {
        break missingId;
      }

      id = R.id.vPriceInfoNameLine;
      View vPriceInfoNameLine = ViewBindings.findChildViewById(rootView, id);
      if (vPriceInfoNameLine == null) {
        break missingId;
      }

      id = R.id.vPriceNameLine;
      View vPriceNameLine = ViewBindings.findChildViewById(rootView, id);
      if (vPriceNameLine == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null. The cast of rootView
      // itself is first checked here and throws ClassCastException if the layout root is another
      // view type, even when all children were found.
      return new ActivityCoachReservationOrderDetailBinding((ConstraintLayout) rootView,
          clBottomAction, clGoodInfo, clOrderInfo, clOrderPriceInfo, clOrderStatus, clPointsInfo,
          goodBarrier, orderInfoLeftBarrier, ratingView, titleBar, tvCancelOrder, tvContactLabel,
          tvContactName, tvContactPhone, tvEvaluateTips, tvGoodName, tvGoodNameTitle,
          tvGoodSpecification, tvGoodSpecificationTitle, tvInfoTitle, tvOrderAgain,
          tvOrderCreateTime, tvOrderCreateTimeTitle, tvOrderNumber, tvOrderNumberTitle, tvOrderPrice,
          tvOrderState, tvPointsCount, tvPointsDeduction, tvPointsDeductionTitle,
          tvPointsInfoTitle, tvPointsTitle, tvPriceInfoFinalPrice, tvPriceInfoFinalPriceTitle,
          tvPriceInfoNameTitle, tvPriceInfoPrice, tvPriceInfoTitle, tvTime, vGoodNameLine,
          vGoodNameLine2, vPointsInfoLine, vPriceInfoNameLine, vPriceNameLine);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, so the message names the missing view by the id used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes any mismatch between layout and binding fail at bind time, before a
    // caller can dereference a field. The message is the fixed prefix joined to that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
