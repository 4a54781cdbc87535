/*
 * Binds the views of the coach reservation order layout to typed fields, so callers reach each
 * input, label, divider and barrier without their own lookups. A caller either inflates the layout
 * through one of the two inflate methods or hands an already inflated root to bind. Both paths end
 * in bind, which resolves every id under the root and builds a single holder whose fields are
 * final. If an expected view is absent, bind stops at the first such view and throws instead of
 * returning a partly filled object. The root must be a ConstraintLayout, and getRoot returns it
 * for setContentView or for adding to a parent.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.TitleBar;

public final class ActivityCreateCoachReservationOrderBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; it is the same view that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGoodInfo;

  @NonNull
  public final ConstraintLayout clGoodOtherInfo;

  @NonNull
  public final ConstraintLayout clStadiumInfo;

  @NonNull
  public final EditText edtContactName;

  @NonNull
  public final EditText edtStadiumName;

  @NonNull
  public final EditText edtStadiumNumber;

  /**
   * A ConstraintLayout Barrier helper, bound like any other view, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Barrier goodBarrier;

  @NonNull
  public final Barrier otherInfoBarrier;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Barrier stadiumInfoBarrier;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvContactTitle;

  /**
   * Despite its prefix this field is an EditText, so the layout entry with this id must be one, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText tvContactWay;

  @NonNull
  public final TextView tvContactWayTitle;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodNameTitle;

  @NonNull
  public final TextView tvGoodSpecification;

  @NonNull
  public final TextView tvGoodSpecificationTitle;

  @NonNull
  public final TextView tvOtherInfoTitle;

  @NonNull
  public final TextView tvStadiumInfoTitle;

  @NonNull
  public final TextView tvStadiumNumberTitle;

  @NonNull
  public final TextView tvStadiumTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vContactLine;

  @NonNull
  public final View vGoodNameLine;

  @NonNull
  public final View vStadiumLine;

  /**
   * Only bind calls this. The parameter order must match the argument list in bind exactly, since
   * neighbouring parameters share types and a swap would compile but wire the wrong view.
   */
  private ActivityCreateCoachReservationOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGoodInfo, @NonNull ConstraintLayout clGoodOtherInfo,
      @NonNull ConstraintLayout clStadiumInfo, @NonNull EditText edtContactName,
      @NonNull EditText edtStadiumName, @NonNull EditText edtStadiumNumber,
      @NonNull Barrier goodBarrier, @NonNull Barrier otherInfoBarrier,
      @NonNull NestedScrollView scrollView, @NonNull Barrier stadiumInfoBarrier,
      @NonNull TitleBar titleBar, @NonNull TextView tvContactTitle, @NonNull EditText tvContactWay,
      @NonNull TextView tvContactWayTitle, @NonNull TextView tvGoodName,
      @NonNull TextView tvGoodNameTitle, @NonNull TextView tvGoodSpecification,
      @NonNull TextView tvGoodSpecificationTitle, @NonNull TextView tvOtherInfoTitle,
      @NonNull TextView tvStadiumInfoTitle, @NonNull TextView tvStadiumNumberTitle,
      @NonNull TextView tvStadiumTitle, @NonNull TextView tvTime, @NonNull View vContactLine,
      @NonNull View vGoodNameLine, @NonNull View vStadiumLine) {
    this.rootView = rootView;
    this.clGoodInfo = clGoodInfo;
    this.clGoodOtherInfo = clGoodOtherInfo;
    this.clStadiumInfo = clStadiumInfo;
    this.edtContactName = edtContactName;
    this.edtStadiumName = edtStadiumName;
    this.edtStadiumNumber = edtStadiumNumber;
    this.goodBarrier = goodBarrier;
    this.otherInfoBarrier = otherInfoBarrier;
    this.scrollView = scrollView;
    this.stadiumInfoBarrier = stadiumInfoBarrier;
    this.titleBar = titleBar;
    this.tvContactTitle = tvContactTitle;
    this.tvContactWay = tvContactWay;
    this.tvContactWayTitle = tvContactWayTitle;
    this.tvGoodName = tvGoodName;
    this.tvGoodNameTitle = tvGoodNameTitle;
    this.tvGoodSpecification = tvGoodSpecification;
    this.tvGoodSpecificationTitle = tvGoodSpecificationTitle;
    this.tvOtherInfoTitle = tvOtherInfoTitle;
    this.tvStadiumInfoTitle = tvStadiumInfoTitle;
    this.tvStadiumNumberTitle = tvStadiumNumberTitle;
    this.tvStadiumTitle = tvStadiumTitle;
    this.tvTime = tvTime;
    this.vContactLine = vContactLine;
    this.vGoodNameLine = vGoodNameLine;
    this.vStadiumLine = vStadiumLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params and nothing is attached; the
   * caller must add getRoot itself.
   */
  @NonNull
  public static ActivityCreateCoachReservationOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; parent, when given, only supplies layout params
   * unless attachToParent is true.
   */
  @NonNull
  public static ActivityCreateCoachReservationOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_create_coach_reservation_order, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and a NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each expected id under rootView in a fixed order and returns the filled binding, or
   * throws naming the first id not found. Each lookup first sets id to the id it checks, so the
   * exit path can report it.
   */
  @NonNull
  public static ActivityCreateCoachReservationOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, so a root that is not a
      // ViewGroup yields null here and bind reports this first id.
      id = R.id.clGoodInfo;
      ConstraintLayout clGoodInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGoodInfo == null) {
        break missingId;
      }

      id = R.id.clGoodOtherInfo;
      ConstraintLayout clGoodOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (clGoodOtherInfo == null) {
        break missingId;
      }

      id = R.id.clStadiumInfo;
      ConstraintLayout clStadiumInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStadiumInfo == null) {
        break missingId;
      }

      id = R.id.edtContactName;
      EditText edtContactName = ViewBindings.findChildViewById(rootView, id);
      if (edtContactName == null) {
        break missingId;
      }

      id = R.id.edtStadiumName;
      EditText edtStadiumName = ViewBindings.findChildViewById(rootView, id);
      if (edtStadiumName == null) {
        break missingId;
      }

      id = R.id.edtStadiumNumber;
      EditText edtStadiumNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtStadiumNumber == null) {
        break missingId;
      }

      id = R.id.goodBarrier;
      Barrier goodBarrier = ViewBindings.findChildViewById(rootView, id);
      if (goodBarrier == null) {
        break missingId;
      }

      id = R.id.otherInfoBarrier;
      Barrier otherInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (otherInfoBarrier == null) {
        break missingId;
      }

      // The layout id is scroll_view while the field is scrollView; renaming the id means updating
      // this lookup.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stadiumInfoBarrier;
      Barrier stadiumInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (stadiumInfoBarrier == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContactTitle;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tvContactWay;
      // The lookup's result type is inferred from the variable, so the cast to EditText happens on
      // this assignment.
      EditText tvContactWay = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWay == null) {
        break missingId;
      }

      id = R.id.tvContactWayTitle;
      TextView tvContactWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWayTitle == null) {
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

      id = R.id.tvOtherInfoTitle;
      TextView tvOtherInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvStadiumInfoTitle;
      TextView tvStadiumInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStadiumInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvStadiumNumberTitle;
      TextView tvStadiumNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStadiumNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvStadiumTitle;
      TextView tvStadiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStadiumTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vContactLine;
      View vContactLine = ViewBindings.findChildViewById(rootView, id);
      if (vContactLine == null) {
        break missingId;
      }

      id = R.id.vGoodNameLine;
      View vGoodNameLine = ViewBindings.findChildViewById(rootView, id);
      if (vGoodNameLine == null) {
        break missingId;
      }

      id = R.id.vStadiumLine;
      View vStadiumLine = ViewBindings.findChildViewById(rootView, id);
      if (vStadiumLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ActivityCreateCoachReservationOrderBinding((ConstraintLayout) rootView,
          clGoodInfo, clGoodOtherInfo, clStadiumInfo, edtContactName, edtStadiumName,
          edtStadiumNumber, goodBarrier, otherInfoBarrier, scrollView, stadiumInfoBarrier, titleBar,
          tvContactTitle, tvContactWay, tvContactWayTitle, tvGoodName, tvGoodNameTitle,
          tvGoodSpecification, tvGoodSpecificationTitle, tvOtherInfoTitle, tvStadiumInfoTitle,
          tvStadiumNumberTitle, tvStadiumTitle, tvTime, vContactLine, vGoodNameLine, vStadiumLine);
    }
    // Example: if clGoodInfo and clGoodOtherInfo are found but clStadiumInfo is not, the block is
    // left with id equal to R.id.clStadiumInfo, and this line turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException carrying the resource name, not as a null
    // field, so every field can be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
