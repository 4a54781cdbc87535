/*
 * Gives typed references to the widgets of the coach-detail layout. inflate builds
 * R.layout.activity_coach_detail and passes the root to bind. bind looks up each required child by
 * ID and throws a NullPointerException naming the first absent one; otherwise it passes every view
 * to the private constructor. The top-level ConstraintLayout is reachable twice, through getRoot
 * and through the public field main, because bind sets main from the root itself instead of a
 * child lookup. All fields are final and non-null once an instance exists.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.DiscountTagView;

/**
 * Implements ViewBinding via getRoot; the private constructor leaves the static inflate and bind
 * methods as the only ways to obtain an instance.
 */
public final class ActivityCoachDetailBinding implements ViewBinding {
  /**
   * Holds the same object as main; bind casts the root to ConstraintLayout for each, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCoachDetail;

  @NonNull
  public final ConstraintLayout clCoachDetailPrice;

  @NonNull
  public final TextView coachDetailBallPlace;

  @NonNull
  public final TextView coachDetailBallPlaceTitle;

  /**
   * Project view type from com.sellenix.stickyball.ui; held like any other widget and never null
   * once bound.
   */
  @NonNull
  public final DiscountTagView coachDetailDiscount;

  @NonNull
  public final TextView coachDetailOrderTip;

  @NonNull
  public final TextView coachDetailOrderTitle;

  @NonNull
  public final TextView coachDetailPersonIntrduce;

  @NonNull
  public final TextView coachDetailPersonTitle;

  @NonNull
  public final TextView coachDetailPlaytime;

  @NonNull
  public final TextView coachDetailPlaytimeTitle;

  @NonNull
  public final TextView coachDetailPrice;

  /**
   * bind finds this view through R.id.coach_detial_id, and the other coachDetial fields likewise
   * through their own IDs. A field name can change without affecting which view is found, but the
   * ID must match the layout exactly.
   */
  @NonNull
  public final TextView coachDetialId;

  @NonNull
  public final TextView coachDetialNick;

  @NonNull
  public final TextView coachDetialPingjia;

  @NonNull
  public final TextView coachDetialPractise;

  @NonNull
  public final TextView coachDetialRate;

  /**
   * Held as FrameLayout; bind assigns the found view to this type, so the layout's element must be
   * a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout cocahDetailBack;

  @NonNull
  public final LinearLayout cvCoachComments;

  @NonNull
  public final FrameLayout cvReserveCoach;

  @NonNull
  public final LinearLayout llCoachPractise;

  @NonNull
  public final LinearLayout llKefu;

  /**
   * Not a child: bind fills it with the root view itself, so it is the same instance that rootView
   * and getRoot give.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Private, called only from bind after every lookup passed. Its 26 parameters are positional, so
   * two TextViews such as coachDetailPlaytime and coachDetailPrice would still compile if swapped,
   * yet each field would point at the other widget.
   */
  private ActivityCoachDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoachDetail, @NonNull ConstraintLayout clCoachDetailPrice,
      @NonNull TextView coachDetailBallPlace, @NonNull TextView coachDetailBallPlaceTitle,
      @NonNull DiscountTagView coachDetailDiscount, @NonNull TextView coachDetailOrderTip,
      @NonNull TextView coachDetailOrderTitle, @NonNull TextView coachDetailPersonIntrduce,
      @NonNull TextView coachDetailPersonTitle, @NonNull TextView coachDetailPlaytime,
      @NonNull TextView coachDetailPlaytimeTitle, @NonNull TextView coachDetailPrice,
      @NonNull TextView coachDetialId, @NonNull TextView coachDetialNick,
      @NonNull TextView coachDetialPingjia, @NonNull TextView coachDetialPractise,
      @NonNull TextView coachDetialRate, @NonNull FrameLayout cocahDetailBack,
      @NonNull LinearLayout cvCoachComments, @NonNull FrameLayout cvReserveCoach,
      @NonNull LinearLayout llCoachPractise, @NonNull LinearLayout llKefu,
      @NonNull ConstraintLayout main, @NonNull ImageView profileImage,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.clCoachDetail = clCoachDetail;
    this.clCoachDetailPrice = clCoachDetailPrice;
    this.coachDetailBallPlace = coachDetailBallPlace;
    this.coachDetailBallPlaceTitle = coachDetailBallPlaceTitle;
    this.coachDetailDiscount = coachDetailDiscount;
    this.coachDetailOrderTip = coachDetailOrderTip;
    this.coachDetailOrderTitle = coachDetailOrderTitle;
    this.coachDetailPersonIntrduce = coachDetailPersonIntrduce;
    this.coachDetailPersonTitle = coachDetailPersonTitle;
    this.coachDetailPlaytime = coachDetailPlaytime;
    this.coachDetailPlaytimeTitle = coachDetailPlaytimeTitle;
    this.coachDetailPrice = coachDetailPrice;
    this.coachDetialId = coachDetialId;
    this.coachDetialNick = coachDetialNick;
    this.coachDetialPingjia = coachDetialPingjia;
    this.coachDetialPractise = coachDetialPractise;
    this.coachDetialRate = coachDetialRate;
    this.cocahDetailBack = cocahDetailBack;
    this.cvCoachComments = cvCoachComments;
    this.cvReserveCoach = cvReserveCoach;
    this.llCoachPractise = llCoachPractise;
    this.llKefu = llKefu;
    this.main = main;
    this.profileImage = profileImage;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned tree has no parent, and its root's layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the call returns the layout root, which bind
    // needs; attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.activity_coach_detail, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree holding this layout's children. A view found under the right
   * ID but of a different class than its variable throws ClassCastException, not the missing-view
   * error.
   */
  @NonNull
  public static ActivityCoachDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported below.
    int id;
    // Breaking out of this block skips the return and lands on the error code, with id holding the
    // lookup that failed.
    missingId: {
      id = R.id.clCoachDetail;
      ConstraintLayout clCoachDetail = ViewBindings.findChildViewById(rootView, id);
      if (clCoachDetail == null) {
        break missingId;
      }

      id = R.id.clCoachDetailPrice;
      ConstraintLayout clCoachDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (clCoachDetailPrice == null) {
        break missingId;
      }

      // Resource IDs are matched exactly. This one and coach_Detail_person_intrduce carry a
      // capital D while their neighbours are lower case, and the layout must use the same spelling
      // for the lookup to succeed.
      id = R.id.coach_Detail_ball_place;
      TextView coachDetailBallPlace = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailBallPlace == null) {
        break missingId;
      }

      id = R.id.coach_detail_ball_place_title;
      TextView coachDetailBallPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailBallPlaceTitle == null) {
        break missingId;
      }

      id = R.id.coach_detail_discount;
      DiscountTagView coachDetailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailDiscount == null) {
        break missingId;
      }

      id = R.id.coach_detail_order_tip;
      TextView coachDetailOrderTip = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailOrderTip == null) {
        break missingId;
      }

      id = R.id.coach_detail_order_title;
      TextView coachDetailOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailOrderTitle == null) {
        break missingId;
      }

      id = R.id.coach_Detail_person_intrduce;
      TextView coachDetailPersonIntrduce = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailPersonIntrduce == null) {
        break missingId;
      }

      id = R.id.coach_detail_person_title;
      TextView coachDetailPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailPersonTitle == null) {
        break missingId;
      }

      id = R.id.coach_detail_playtime;
      TextView coachDetailPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailPlaytime == null) {
        break missingId;
      }

      id = R.id.coach_detail_playtime_title;
      TextView coachDetailPlaytimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailPlaytimeTitle == null) {
        break missingId;
      }

      id = R.id.coach_detail_price;
      TextView coachDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (coachDetailPrice == null) {
        break missingId;
      }

      id = R.id.coach_detial_id;
      TextView coachDetialId = ViewBindings.findChildViewById(rootView, id);
      if (coachDetialId == null) {
        break missingId;
      }

      id = R.id.coach_detial_nick;
      TextView coachDetialNick = ViewBindings.findChildViewById(rootView, id);
      if (coachDetialNick == null) {
        break missingId;
      }

      id = R.id.coach_detial_pingjia;
      TextView coachDetialPingjia = ViewBindings.findChildViewById(rootView, id);
      if (coachDetialPingjia == null) {
        break missingId;
      }

      id = R.id.coach_detial_practise;
      TextView coachDetialPractise = ViewBindings.findChildViewById(rootView, id);
      if (coachDetialPractise == null) {
        break missingId;
      }

      id = R.id.coach_detial_rate;
      TextView coachDetialRate = ViewBindings.findChildViewById(rootView, id);
      if (coachDetialRate == null) {
        break missingId;
      }

      id = R.id.cocah_detail_back;
      FrameLayout cocahDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (cocahDetailBack == null) {
        break missingId;
      }

      id = R.id.cvCoachComments;
      LinearLayout cvCoachComments = ViewBindings.findChildViewById(rootView, id);
      if (cvCoachComments == null) {
        break missingId;
      }

      id = R.id.cvReserveCoach;
      FrameLayout cvReserveCoach = ViewBindings.findChildViewById(rootView, id);
      if (cvReserveCoach == null) {
        break missingId;
      }

      id = R.id.llCoachPractise;
      LinearLayout llCoachPractise = ViewBindings.findChildViewById(rootView, id);
      if (llCoachPractise == null) {
        break missingId;
      }

      id = R.id.ll_kefu;
      LinearLayout llKefu = ViewBindings.findChildViewById(rootView, id);
      if (llKefu == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is cast, so main can never be reported
      // as missing, and the remaining lookups continue after it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Last of the 24 child lookups; if only this view is absent, the 23 earlier lookups have
      // already run and the message names this ID alone.
      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so the new binding never holds a null view.
      return new ActivityCoachDetailBinding((ConstraintLayout) rootView, clCoachDetail,
          clCoachDetailPrice, coachDetailBallPlace, coachDetailBallPlaceTitle, coachDetailDiscount,
          coachDetailOrderTip, coachDetailOrderTitle, coachDetailPersonIntrduce,
          coachDetailPersonTitle, coachDetailPlaytime, coachDetailPlaytimeTitle, coachDetailPrice,
          coachDetialId, coachDetialNick, coachDetialPingjia, coachDetialPractise, coachDetialRate,
          cocahDetailBack, cvCoachComments, cvReserveCoach, llCoachPractise, llKefu, main,
          profileImage, videoRecyclerView);
    }
    // Converts the numeric ID to a name such as com.sellenix.stickyball:id/ll_kefu, so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception: a layout missing one of these children fails at bind time rather than
    // exposing a null field to later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
