/*
 * Wraps the chat_item_message_self layout: its root ConstraintLayout plus one ImageView and two
 * TextViews, found once in bind and held in final fields. It shares the IDs ivMessageAvatar,
 * tvMessage and tvMessageTime with the other-message binding but has no nickname view, so code
 * that handles both row kinds alike cannot expect one here.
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
 * View binding for the chat_item_message_self.xml layout.
 */
public final class ChatItemMessageSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessageAvatar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageTime;

  private ChatItemMessageSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessageAvatar, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageTime) {
    this.rootView = rootView;
    this.ivMessageAvatar = ivMessageAvatar;
    this.tvMessage = tvMessage;
    this.tvMessageTime = tvMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater does not apply the root's own layout params against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_message_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first absent view ends the labelled block and the throw below reports that ID;
   * when all three exist, the root is cast to ConstraintLayout.
   */
  @NonNull
  public static ChatItemMessageSelfBinding bind(@NonNull View rootView) {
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

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      return new ChatItemMessageSelfBinding((ConstraintLayout) rootView, ivMessageAvatar,
          tvMessage, tvMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
