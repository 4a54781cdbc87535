/*
 * Binds chat_item_message_tips, whose root ConstraintLayout holds two TextViews that bind locates
 * and stores. The coach chat detail binding requires views with these same two IDs in its own
 * layout.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

/**
 * View binding for the chat_item_message_tips.xml layout.
 */
public final class ChatItemMessageTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemTipsMessageContent;

  @NonNull
  public final TextView tvItemTipsMessageTitle;

  private ChatItemMessageTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemTipsMessageContent, @NonNull TextView tvItemTipsMessageTitle) {
    this.rootView = rootView;
    this.tvItemTipsMessageContent = tvItemTipsMessageContent;
    this.tvItemTipsMessageTitle = tvItemTipsMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then calls addView itself only when asked, so the return value is
    // always this layout's root; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.chat_item_message_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMessageTipsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; if the title lookup fails after the content lookup succeeded,
    // it equals R.id.tvItemTipsMessageTitle at the throw.
    int id;
    missingId: {
      id = R.id.tvItemTipsMessageContent;
      TextView tvItemTipsMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTipsMessageContent == null) {
        break missingId;
      }

      id = R.id.tvItemTipsMessageTitle;
      TextView tvItemTipsMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTipsMessageTitle == null) {
        break missingId;
      }

      return new ChatItemMessageTipsBinding((ConstraintLayout) rootView, tvItemTipsMessageContent,
          tvItemTipsMessageTitle);
    }
    // Reached only by break; the exception text is the prefix plus the full resource name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
