/*
 * Binds a layout whose root is a LinearLayout holding two Buttons and exposes them as typed
 * fields. inflate hands the inflated root to bind, which finds both buttons by id and throws,
 * naming the first one absent.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class BottomImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCallKefu;

  @NonNull
  public final Button btCopyWx;

  /**
   * Both parameters are Buttons, so this order must match bind's call, or the fields get swapped
   * without a compile error.
   */
  private BottomImageViewBinding(@NonNull LinearLayout rootView, @NonNull Button btCallKefu,
      @NonNull Button btCopyWx) {
    this.rootView = rootView;
    this.btCallKefu = btCallKefu;
    this.btCopyWx = btCopyWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned view is this layout's root, as
    // bind expects.
    View root = inflater.inflate(R.layout.bottom_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The ids are snake_case (bt_call_kefu, bt_copy_wx) while the fields are camelCase; only
      // this lookup ties them together.
      id = R.id.bt_call_kefu;
      Button btCallKefu = ViewBindings.findChildViewById(rootView, id);
      if (btCallKefu == null) {
        break missingId;
      }

      id = R.id.bt_copy_wx;
      Button btCopyWx = ViewBindings.findChildViewById(rootView, id);
      if (btCopyWx == null) {
        break missingId;
      }

      // Unlike the other bindings, this root is cast to LinearLayout, so the layout must keep a
      // LinearLayout root or a ClassCastException follows.
      return new BottomImageViewBinding((LinearLayout) rootView, btCallKefu, btCopyWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
