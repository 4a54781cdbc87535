/*
 * Binds the message text view of one R.layout.permission_description_popup tree, whose root is a
 * FrameLayout. inflate builds the tree and calls bind, which resolves the view before the private
 * constructor stores it.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class PermissionDescriptionPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the id R.id.tv_permission_description_message; the field name is the camel-case form
   * of that id.
   */
  @NonNull
  public final TextView tvPermissionDescriptionMessage;

  private PermissionDescriptionPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPermissionDescriptionMessage) {
    this.rootView = rootView;
    this.tvPermissionDescriptionMessage = tvPermissionDescriptionMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching, when requested, happens next and requires
    // the parent to be non-null.
    View root = inflater.inflate(R.layout.permission_description_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDescriptionPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_permission_description_message;
      TextView tvPermissionDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescriptionMessage == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the passed root has another type.
      return new PermissionDescriptionPopupBinding((FrameLayout) rootView,
          tvPermissionDescriptionMessage);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
