/*
 * Binds a layout holding an image, an editable text field with an image beside it, two radio
 * buttons in a radio group, a title bar and several text views to typed fields under a
 * ConstraintLayout root. Both inflate methods end in bind, which finds each id under the root and
 * throws on the first one absent; otherwise it returns one holder with every view set.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.TitleBar;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtNickname;

  /**
   * A Material ShapeableImageView, so the layout entry must be that type or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivNicknameEdit;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  /**
   * The radio buttons and their group are bound as separate fields; bind checks the buttons before
   * the group, so if all three are absent the error names rbFemale.
   */
  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCoachGenderTitle;

  @NonNull
  public final TextView tvCoachInfoTitle;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Called only from bind. The argument order must match, since several parameters share the
   * TextView or RadioButton type and a swap would still compile.
   */
  private ActivityEditUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtNickname, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivNicknameEdit, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioGroup rgGender, @NonNull TitleBar titleBar,
      @NonNull TextView tvCoachGenderTitle, @NonNull TextView tvCoachInfoTitle,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.edtNickname = edtNickname;
    this.ivAvatar = ivAvatar;
    this.ivNicknameEdit = ivNicknameEdit;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgGender = rgGender;
    this.titleBar = titleBar;
    this.tvCoachGenderTitle = tvCoachGenderTitle;
    this.tvCoachInfoTitle = tvCoachInfoTitle;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent used only for layout params, then attaches by hand when asked;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten ids in the order below and builds the binding only if all are found. A root
   * that is not a ViewGroup fails at the first lookup, edtNickname.
   */
  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edtNickname;
      EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivNicknameEdit;
      ImageView ivNicknameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivNicknameEdit == null) {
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

      id = R.id.rgGender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCoachGenderTitle;
      TextView tvCoachGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachGenderTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachInfoTitle;
      TextView tvCoachInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws ClassCastException for any other root
      // type.
      return new ActivityEditUserInfoBinding((ConstraintLayout) rootView, edtNickname, ivAvatar,
          ivNicknameEdit, rbFemale, rbMale, rgGender, titleBar, tvCoachGenderTitle, tvCoachInfoTitle,
          tvConfirm);
    }
    // Example: with edtNickname and ivAvatar present but ivNicknameEdit absent, id still holds
    // R.id.ivNicknameEdit here, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
