/*
 * Binds the fragment_pm_list layout to three required children: a RecyclerView, an empty-state
 * text and a title text, under a ConstraintLayout root. inflate produces the tree and calls bind.
 * bind returns a complete binding or throws naming the first missing child. Which of the list or
 * the empty text is visible is up to the caller; the binding sets nothing.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;

public final class FragmentPmListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPmList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPmTitle;

  private FragmentPmListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPmList,
      @NonNull TextView tvEmpty, @NonNull TextView tvPmTitle) {
    this.rootView = rootView;
    this.rvPmList = rvPmList;
    this.tvEmpty = tvEmpty;
    this.tvPmTitle = tvPmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment happens in the next step
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPmListBinding bind(@NonNull View rootView) {
    // The break-to-label pattern leaves id set to the failed lookup, so a single throw site can
    // serve all three checks.
    int id;
    missingId: {
      id = R.id.rvPmList;
      RecyclerView rvPmList = ViewBindings.findChildViewById(rootView, id);
      if (rvPmList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPmTitle;
      TextView tvPmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPmTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentPmListBinding((ConstraintLayout) rootView, rvPmList, tvEmpty, tvPmTitle);
    }
    // getResourceName yields the full resource name of the missing ID, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
