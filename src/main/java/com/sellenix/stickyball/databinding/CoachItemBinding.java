/*
 * Wraps the coach_item layout. The inflate methods build the view tree from that layout and hand
 * its root to bind. bind finds fifteen child views by id and stores them, with the root, in final
 * fields. Callers either let inflate create the views or pass an already inflated root straight to
 * bind. bind checks every required view before it constructs the object, so a returned binding
 * never holds a null field.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.CountDiscountTagView;
import com.sellenix.stickyball.ui.DiscountTagView;

/**
 * Holds direct references to the layout's views, so callers read fields instead of repeating
 * lookups. Instances come only from bind, because the constructor is private.
 */
public final class CoachItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coachImage;

  @NonNull
  public final CountDiscountTagView count;

  @NonNull
  public final LinearLayout llGoogs;

  @NonNull
  public final LinearLayout llLevelArea;

  @NonNull
  public final DiscountTagView nineImage;

  @NonNull
  public final ImageView sexImage;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView tvCoachCount;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOnlineState;

  @NonNull
  public final TextView tvRate;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vGoldCoach;

  private CoachItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coachImage,
      @NonNull CountDiscountTagView count, @NonNull LinearLayout llGoogs,
      @NonNull LinearLayout llLevelArea, @NonNull DiscountTagView nineImage,
      @NonNull ImageView sexImage, @NonNull TextView textPrice, @NonNull TextView tvCoachCount,
      @NonNull TextView tvDistance, @NonNull TextView tvGood, @NonNull TextView tvLevelName,
      @NonNull TextView tvNickName, @NonNull TextView tvOnlineState, @NonNull TextView tvRate,
      @NonNull View vGoldCoach) {
    this.rootView = rootView;
    this.coachImage = coachImage;
    this.count = count;
    this.llGoogs = llGoogs;
    this.llLevelArea = llLevelArea;
    this.nineImage = nineImage;
    this.sexImage = sexImage;
    this.textPrice = textPrice;
    this.tvCoachCount = tvCoachCount;
    this.tvDistance = tvDistance;
    this.tvGood = tvGood;
    this.tvLevelName = tvLevelName;
    this.tvNickName = tvNickName;
    this.tvOnlineState = tvOnlineState;
    this.tvRate = tvRate;
    this.vGoldCoach = vGoldCoach;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout parameters are therefore not resolved against any
   * container, and the view is returned unattached.
   */
  @NonNull
  public static CoachItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and adds the view itself. A non-null parent still lets the
   * inflater build layout parameters for the root. When attachToParent is true, parent must not be
   * null, because addView is called on it.
   */
  @NonNull
  public static CoachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Looks up each required view in field order and stops at the first one that is absent. If all
   * are found, rootView is cast to ConstraintLayout, which throws ClassCastException when the root
   * is some other type.
   */
  @NonNull
  public static CoachItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coachImage;
      // findChildViewById searches only the views below rootView and returns null when rootView is
      // not a ViewGroup. In that case the check fails at coachImage. Assigning the generic result
      // to a typed local also throws ClassCastException if the view found has another class.
      ImageView coachImage = ViewBindings.findChildViewById(rootView, id);
      if (coachImage == null) {
        break missingId;
      }

      id = R.id.count;
      CountDiscountTagView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.ll_googs;
      LinearLayout llGoogs = ViewBindings.findChildViewById(rootView, id);
      if (llGoogs == null) {
        break missingId;
      }

      id = R.id.ll_level_area;
      LinearLayout llLevelArea = ViewBindings.findChildViewById(rootView, id);
      if (llLevelArea == null) {
        break missingId;
      }

      id = R.id.nine_image;
      DiscountTagView nineImage = ViewBindings.findChildViewById(rootView, id);
      if (nineImage == null) {
        break missingId;
      }

      id = R.id.sex_image;
      ImageView sexImage = ViewBindings.findChildViewById(rootView, id);
      if (sexImage == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.tv_coach_count;
      TextView tvCoachCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachCount == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_levelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOnlineState;
      TextView tvOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineState == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.vGoldCoach;
      View vGoldCoach = ViewBindings.findChildViewById(rootView, id);
      if (vGoldCoach == null) {
        break missingId;
      }

      return new CoachItemBinding((ConstraintLayout) rootView, coachImage, count, llGoogs,
          llLevelArea, nineImage, sexImage, textPrice, tvCoachCount, tvDistance, tvGood, tvLevelName,
          tvNickName, tvOnlineState, tvRate, vGoldCoach);
    }
    // getResourceName turns the id into its full resource name. For example, if coachImage is
    // found but count is not, id still holds R.id.count, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; ids after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
