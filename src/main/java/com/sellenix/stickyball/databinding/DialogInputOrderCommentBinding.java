/*
 * Binds the dialog_input_order_comment layout. inflate builds the tree, and bind finds an
 * EditText, two TextViews and an ImageView by id. These are stored with the ConstraintLayout root.
 * bind throws on the first absent view, so every field of a returned binding is non-null.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class DialogInputOrderCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvCounts;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Held as an ImageView, so the lookup in bind throws ClassCastException if this id belongs to a
   * view of another class.
   */
  @NonNull
  public final ImageView vDividerTop;

  private DialogInputOrderCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etComment, @NonNull TextView tvCounts, @NonNull TextView tvSubmit,
      @NonNull ImageView vDividerTop) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.tvCounts = tvCounts;
    this.tvSubmit = tvSubmit;
    this.vDividerTop = vDividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, giving an unattached root without container layout
   * parameters.
   */
  @NonNull
  public static DialogInputOrderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, then calls addView only when attachToParent is true. That
   * path requires a non-null parent.
   */
  @NonNull
  public static DialogInputOrderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_order_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks etComment, tvCounts, tvSubmit and vDividerTop in that order. The first null result
   * leaves the block with id naming that view.
   */
  @NonNull
  public static DialogInputOrderCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tvCounts;
      TextView tvCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCounts == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.vDividerTop;
      ImageView vDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTop == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is another
      // type.
      return new DialogInputOrderCommentBinding((ConstraintLayout) rootView, etComment, tvCounts,
          tvSubmit, vDividerTop);
    }
    // For example, if only tvSubmit is missing, the first two lookups succeed, id is set to
    // R.id.tvSubmit, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
