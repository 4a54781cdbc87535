/*
 * Binds the close icon and two text views of one R.layout.layout_open_notify_tips tree. inflate
 * builds the tree and passes it to bind. bind looks up each child by id and constructs the binding
 * only if all three exist, so the final fields are non-null.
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

public final class LayoutOpenNotifyTipsBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconClose;

  @NonNull
  public final TextView tvNotifySetting;

  @NonNull
  public final TextView tvNotifyTips;

  private LayoutOpenNotifyTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIconClose, @NonNull TextView tvNotifySetting,
      @NonNull TextView tvNotifyTips) {
    this.rootView = rootView;
    this.ivIconClose = ivIconClose;
    this.tvNotifySetting = tvNotifySetting;
    this.tvNotifyTips = tvNotifyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenNotifyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenNotifyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the tree's own root. The parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_open_notify_tips, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenNotifyTipsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends this block early with id set to that view's id. For example, a layout
    // with ivIconClose but no tvNotifySetting reports tvNotifySetting and never checks
    // tvNotifyTips.
    missingId: {
      id = R.id.ivIconClose;
      ImageView ivIconClose = ViewBindings.findChildViewById(rootView, id);
      if (ivIconClose == null) {
        break missingId;
      }

      id = R.id.tvNotifySetting;
      TextView tvNotifySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySetting == null) {
        break missingId;
      }

      id = R.id.tvNotifyTips;
      TextView tvNotifyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTips == null) {
        break missingId;
      }

      return new LayoutOpenNotifyTipsBinding((ConstraintLayout) rootView, ivIconClose,
          tvNotifySetting, tvNotifyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
