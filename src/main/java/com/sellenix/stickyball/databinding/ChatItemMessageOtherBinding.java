/*
 * Inflates chat_item_message_other and exposes its root ConstraintLayout plus one ImageView and
 * three TextViews as final fields. Inflation always funnels into bind, which finds the four views
 * in declaration order and throws on the first one missing. It differs from the self-message
 * binding only by the extra tvMessageNickname view.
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
 * View binding for the chat_item_message_other.xml layout.
 */
public final class ChatItemMessageOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessageAvatar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageNickname;

  @NonNull
  public final TextView tvMessageTime;

  private ChatItemMessageOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessageAvatar, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageNickname, @NonNull TextView tvMessageTime) {
    this.rootView = rootView;
    this.ivMessageAvatar = ivMessageAvatar;
    this.tvMessage = tvMessage;
    this.tvMessageNickname = tvMessageNickname;
    this.tvMessageTime = tvMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView call below, so inflate returns the layout root
    // rather than the parent; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.chat_item_message_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its ID first, so the throw below names the view that ended the block; a
   * root that is not a ConstraintLayout fails at the cast in the return.
   */
  @NonNull
  public static ChatItemMessageOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivMessageAvatar;
      ImageView ivMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageAvatar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageNickname;
      TextView tvMessageNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNickname == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      return new ChatItemMessageOtherBinding((ConstraintLayout) rootView, ivMessageAvatar,
          tvMessage, tvMessageNickname, tvMessageTime);
    }
    // Builds the message from the resource name, for example a name ending in id/tvMessageTime
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
