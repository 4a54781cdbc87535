/*
 * Gives typed references to every widget of the apply-coach layout, so callers use fields instead
 * of repeated ID lookups. Both inflate methods build R.layout.activity_apply_coach and pass its
 * root to bind. bind resolves each required child by ID. It either throws a NullPointerException
 * naming the first absent ID or hands all views to the private constructor. The fields are final
 * and set once, so an instance stays tied to the single view tree it was bound from; binding a new
 * tree means calling inflate or bind again. getRoot exposes the top-level ConstraintLayout for the
 * caller to attach or display.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.TitleBar;

/**
 * Satisfies the ViewBinding contract through getRoot; the class is final and has no public
 * constructor, so instances come only from the static inflate and bind methods.
 */
public final class ActivityApplyCoachBinding implements ViewBinding {
  /**
   * The layout's top-level view, private and reached through getRoot; bind casts the incoming view
   * to ConstraintLayout, so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView while the other edt fields are EditText, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView edtCity;

  @NonNull
  public final EditText edtIntro;

  @NonNull
  public final EditText edtLevel;

  @NonNull
  public final EditText edtLocation;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtPrice;

  @NonNull
  public final EditText edtTime;

  /**
   * Held as a plain View, so only generic View operations such as visibility changes apply without
   * a cast.
   */
  @NonNull
  public final View goodAtDivider;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * The two discount buttons are held as well as rgDiscount, so a caller can read a button's
   * checked state directly or ask the group which ID is checked.
   */
  @NonNull
  public final RadioButton rbDiscountNo;

  @NonNull
  public final RadioButton rbDiscountYes;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgDiscount;

  @NonNull
  public final RadioGroup rgGender;

  /**
   * A RecyclerView shows no items until the caller gives it a layout manager and an adapter;
   * nothing in this class sets either.
   */
  @NonNull
  public final RecyclerView rvGoodAt;

  @NonNull
  public final RecyclerView rvVideos;

  /**
   * Project view type from com.sellenix.stickyball.ui; bind finds it by ID like any other child.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCoachCityTitle;

  @NonNull
  public final TextView tvCoachDiscountTitle;

  @NonNull
  public final TextView tvCoachGenderTitle;

  @NonNull
  public final TextView tvCoachGoodTitle;

  @NonNull
  public final TextView tvCoachInfoTitle;

  @NonNull
  public final TextView tvCoachIntroTitle;

  @NonNull
  public final TextView tvCoachLevelTitle;

  @NonNull
  public final TextView tvCoachLocationTitle;

  @NonNull
  public final TextView tvCoachPhoneTitle;

  @NonNull
  public final TextView tvCoachPriceTitle;

  @NonNull
  public final TextView tvCoachTimeTitle;

  @NonNull
  public final TextView tvCoachVideoTitle;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTips;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded;
   * therefore no field of a live binding is null.
   */
  private ActivityApplyCoachBinding(@NonNull ConstraintLayout rootView, @NonNull TextView edtCity,
      @NonNull EditText edtIntro, @NonNull EditText edtLevel, @NonNull EditText edtLocation,
      @NonNull EditText edtNickname, @NonNull EditText edtPhone, @NonNull EditText edtPrice,
      @NonNull EditText edtTime, @NonNull View goodAtDivider, @NonNull ShapeableImageView ivAvatar,
      @NonNull RadioButton rbDiscountNo, @NonNull RadioButton rbDiscountYes,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale, @NonNull RadioGroup rgDiscount,
      @NonNull RadioGroup rgGender, @NonNull RecyclerView rvGoodAt, @NonNull RecyclerView rvVideos,
      @NonNull TitleBar titleBar, @NonNull TextView tvCoachCityTitle,
      @NonNull TextView tvCoachDiscountTitle, @NonNull TextView tvCoachGenderTitle,
      @NonNull TextView tvCoachGoodTitle, @NonNull TextView tvCoachInfoTitle,
      @NonNull TextView tvCoachIntroTitle, @NonNull TextView tvCoachLevelTitle,
      @NonNull TextView tvCoachLocationTitle, @NonNull TextView tvCoachPhoneTitle,
      @NonNull TextView tvCoachPriceTitle, @NonNull TextView tvCoachTimeTitle,
      @NonNull TextView tvCoachVideoTitle, @NonNull TextView tvSure, @NonNull TextView tvTag,
      @NonNull TextView tvTips) {
    // Parameters are positional, so bind must pass views in exactly this order. Swapping two of
    // the same type, such as edtPhone and edtPrice, still compiles but wires each field to the
    // other widget.
    this.rootView = rootView;
    this.edtCity = edtCity;
    this.edtIntro = edtIntro;
    this.edtLevel = edtLevel;
    this.edtLocation = edtLocation;
    this.edtNickname = edtNickname;
    this.edtPhone = edtPhone;
    this.edtPrice = edtPrice;
    this.edtTime = edtTime;
    this.goodAtDivider = goodAtDivider;
    this.ivAvatar = ivAvatar;
    this.rbDiscountNo = rbDiscountNo;
    this.rbDiscountYes = rbDiscountYes;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgDiscount = rgDiscount;
    this.rgGender = rgGender;
    this.rvGoodAt = rvGoodAt;
    this.rvVideos = rvVideos;
    this.titleBar = titleBar;
    this.tvCoachCityTitle = tvCoachCityTitle;
    this.tvCoachDiscountTitle = tvCoachDiscountTitle;
    this.tvCoachGenderTitle = tvCoachGenderTitle;
    this.tvCoachGoodTitle = tvCoachGoodTitle;
    this.tvCoachInfoTitle = tvCoachInfoTitle;
    this.tvCoachIntroTitle = tvCoachIntroTitle;
    this.tvCoachLevelTitle = tvCoachLevelTitle;
    this.tvCoachLocationTitle = tvCoachLocationTitle;
    this.tvCoachPhoneTitle = tvCoachPhoneTitle;
    this.tvCoachPriceTitle = tvCoachPriceTitle;
    this.tvCoachTimeTitle = tvCoachTimeTitle;
    this.tvCoachVideoTitle = tvCoachVideoTitle;
    this.tvSure = tvSure;
    this.tvTag = tvTag;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The layout is built with no parent, so the
   * root's layout_ attributes have nothing to generate LayoutParams from, and the returned tree is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityApplyCoachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // rather than parent; parent, when non-null, is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_apply_coach, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, so if bind then throws for a missing view
    // the root remains attached to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate. ViewBindings.findChildViewById
   * searches below rootView by ID, and each result is assigned to a variable of the expected
   * widget type. A view with the right ID but the wrong class therefore fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityApplyCoachBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported below.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the error code,
    // with id still holding the ID that was being searched.
    missingId: {
      // Assigning id before each lookup is what makes the report accurate. Lookups run in this
      // order and stop at the first failure, so if both rbMale and tvTips were absent, only rbMale
      // would be named.
      id = R.id.edtCity;
      TextView edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edtIntro;
      EditText edtIntro = ViewBindings.findChildViewById(rootView, id);
      if (edtIntro == null) {
        break missingId;
      }

      id = R.id.edtLevel;
      EditText edtLevel = ViewBindings.findChildViewById(rootView, id);
      if (edtLevel == null) {
        break missingId;
      }

      id = R.id.edtLocation;
      EditText edtLocation = ViewBindings.findChildViewById(rootView, id);
      if (edtLocation == null) {
        break missingId;
      }

      id = R.id.edtNickname;
      EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      EditText edtPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.edtTime;
      EditText edtTime = ViewBindings.findChildViewById(rootView, id);
      if (edtTime == null) {
        break missingId;
      }

      id = R.id.goodAtDivider;
      View goodAtDivider = ViewBindings.findChildViewById(rootView, id);
      if (goodAtDivider == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rbDiscountNo;
      RadioButton rbDiscountNo = ViewBindings.findChildViewById(rootView, id);
      if (rbDiscountNo == null) {
        break missingId;
      }

      id = R.id.rbDiscountYes;
      RadioButton rbDiscountYes = ViewBindings.findChildViewById(rootView, id);
      if (rbDiscountYes == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rgDiscount;
      RadioGroup rgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rgDiscount == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.rvGoodAt;
      RecyclerView rvGoodAt = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodAt == null) {
        break missingId;
      }

      id = R.id.rvVideos;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCoachCityTitle;
      TextView tvCoachCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachCityTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachDiscountTitle;
      TextView tvCoachDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachGenderTitle;
      TextView tvCoachGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachGenderTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachGoodTitle;
      TextView tvCoachGoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachGoodTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachInfoTitle;
      TextView tvCoachInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachIntroTitle;
      TextView tvCoachIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachIntroTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachLevelTitle;
      TextView tvCoachLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachLocationTitle;
      TextView tvCoachLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachPhoneTitle;
      TextView tvCoachPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachPriceTitle;
      TextView tvCoachPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachTimeTitle;
      TextView tvCoachTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachVideoTitle;
      TextView tvCoachVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachVideoTitle == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded; casting rootView to ConstraintLayout here is
      // what lets getRoot return that type.
      return new ActivityApplyCoachBinding((ConstraintLayout) rootView, edtCity, edtIntro, edtLevel,
          edtLocation, edtNickname, edtPhone, edtPrice, edtTime, goodAtDivider, ivAvatar,
          rbDiscountNo, rbDiscountYes, rbFemale, rbMale, rgDiscount, rgGender, rvGoodAt, rvVideos,
          titleBar, tvCoachCityTitle, tvCoachDiscountTitle, tvCoachGenderTitle, tvCoachGoodTitle,
          tvCoachInfoTitle, tvCoachIntroTitle, tvCoachLevelTitle, tvCoachLocationTitle,
          tvCoachPhoneTitle, tvCoachPriceTitle, tvCoachTimeTitle, tvCoachVideoTitle, tvSure, tvTag,
          tvTips);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, such as
    // com.sellenix.stickyball:id/tvTips, so the message points at the layout entry rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout that lacks a required view
    // fails here at bind time instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
