/*
 * Binds chat_item_pm: the root ConstraintLayout, one ImageView and four TextViews, all looked up
 * by ID in bind and exposed as final fields. Both inflate forms return bind's result, and bind
 * either supplies every view or throws, so holders can use the fields without null checks.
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

/**
 * View binding for the chat_item_pm.xml layout.
 */
public final class ChatItemPmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * This field is a TextView, and bind requires the view with ID ivUnreadNumber to be a TextView
   * or a subclass; any other type fails with ClassCastException at the lookup.
   */
  @NonNull
  public final TextView ivUnreadNumber;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPreviewMessage;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller and passes the views in declaration order.
   */
  private ChatItemPmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView ivUnreadNumber, @NonNull TextView tvNickname,
      @NonNull TextView tvPreviewMessage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivUnreadNumber = ivUnreadNumber;
    this.tvNickname = tvNickname;
    this.tvPreviewMessage = tvPreviewMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemPmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemPmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so a given parent only supplies layout params; the explicit
    // addView below does the attaching, and a null parent with a true flag throws.
    View root = inflater.inflate(R.layout.chat_item_pm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemPmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivUnreadNumber;
      TextView ivUnreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadNumber == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPreviewMessage;
      TextView tvPreviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ChatItemPmBinding((ConstraintLayout) rootView, ivAvatar, ivUnreadNumber,
          tvNickname, tvPreviewMessage, tvTime);
    }
    // Five lookups precede this; whichever first returned null left its ID in id, for example
    // R.id.tvNickname if the avatar and unread views were found but the nickname view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
