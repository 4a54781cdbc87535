/*
 * Turns the chat_activity_coach_chat_detail layout into an object whose final fields hold its root
 * ConstraintLayout and 22 views found by ID, so callers reach each view without their own lookups.
 * Both inflate overloads end in bind, which does every lookup up front and either returns a fully
 * populated binding or throws, so no field is ever left null. The instance keeps no other state
 * and changes nothing after construction; the views it refers to belong to the inflated hierarchy.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.BallRefreshLayout;
import com.sellenix.stickyball.ui.DiscountTagView;

/**
 * View binding for the chat_activity_coach_chat_detail.xml layout.
 */
public final class ChatActivityCoachChatDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the view it was given to that
   * type; callers get it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCoachInfo;

  @NonNull
  public final ConstraintLayout clNotify;

  @NonNull
  public final ConstraintLayout clWarning;

  @NonNull
  public final DiscountTagView discountTag;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ConstraintLayout flInputText;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIconMenu;

  @NonNull
  public final ImageView ivIconNotify;

  @NonNull
  public final BallRefreshLayout refreshMessages;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvCoachLastLoginTime;

  @NonNull
  public final TextView tvCoachName;

  @NonNull
  public final TextView tvItemTipsMessageContent;

  @NonNull
  public final TextView tvItemTipsMessageTitle;

  @NonNull
  public final TextView tvOpenNotify;

  @NonNull
  public final TextView tvOrder;

  /**
   * The field name is camel case, but bind fills it from the resource ID tv_points_count, so a
   * layout search for tvPointsCount will not find this view.
   */
  @NonNull
  public final TextView tvPointsCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSend;

  /**
   * Private, so the only way to build an instance is through bind, which passes each argument only
   * after checking it is non-null.
   */
  private ChatActivityCoachChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoachInfo, @NonNull ConstraintLayout clNotify,
      @NonNull ConstraintLayout clWarning, @NonNull DiscountTagView discountTag,
      @NonNull EditText edtInput, @NonNull ConstraintLayout flInputText,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivIconMenu, @NonNull ImageView ivIconNotify,
      @NonNull BallRefreshLayout refreshMessages, @NonNull RecyclerView rvMessages,
      @NonNull TextView tvCoachLastLoginTime, @NonNull TextView tvCoachName,
      @NonNull TextView tvItemTipsMessageContent, @NonNull TextView tvItemTipsMessageTitle,
      @NonNull TextView tvOpenNotify, @NonNull TextView tvOrder, @NonNull TextView tvPointsCount,
      @NonNull TextView tvPrice, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.clCoachInfo = clCoachInfo;
    this.clNotify = clNotify;
    this.clWarning = clWarning;
    this.discountTag = discountTag;
    this.edtInput = edtInput;
    this.flInputText = flInputText;
    this.ivAvatar = ivAvatar;
    this.ivBackIcon = ivBackIcon;
    this.ivClose = ivClose;
    this.ivIconMenu = ivIconMenu;
    this.ivIconNotify = ivIconNotify;
    this.refreshMessages = refreshMessages;
    this.rvMessages = rvMessages;
    this.tvCoachLastLoginTime = tvCoachLastLoginTime;
    this.tvCoachName = tvCoachName;
    this.tvItemTipsMessageContent = tvItemTipsMessageContent;
    this.tvItemTipsMessageTitle = tvItemTipsMessageTitle;
    this.tvOpenNotify = tvOpenNotify;
    this.tvOrder = tvOrder;
    this.tvPointsCount = tvPointsCount;
    this.tvPrice = tvPrice;
    this.tvSend = tvSend;
  }

  /**
   * Satisfies ViewBinding by returning the very view that bind received, narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater does not apply the root's
   * layout params against any container; use the three-argument form when a parent's layout params
   * matter.
   */
  @NonNull
  public static ChatActivityCoachChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityCoachChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so the parent still
    // supplies layout params while attaching happens separately below; passing attachToParent
    // straight through would make inflate return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.chat_activity_coach_chat_detail, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException; the root is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first one that is
   * absent; findChildViewById is generic, so a view whose type differs from the declared local
   * fails with ClassCastException at the assignment.
   */
  @NonNull
  public static ChatActivityCoachChatDetailBinding bind(@NonNull View rootView) {
    // Each step stores the ID before looking it up, so when the block is left early this variable
    // still names the view that was not found; for example, if only tvOrder is absent, id equals
    // R.id.tvOrder when the throw runs.
    int id;
    // Breaking out of this labelled block is the single failure path; reaching the return at its
    // end means all 22 lookups succeeded.
    missingId: {
      id = R.id.clCoachInfo;
      ConstraintLayout clCoachInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCoachInfo == null) {
        break missingId;
      }

      id = R.id.clNotify;
      ConstraintLayout clNotify = ViewBindings.findChildViewById(rootView, id);
      if (clNotify == null) {
        break missingId;
      }

      id = R.id.clWarning;
      ConstraintLayout clWarning = ViewBindings.findChildViewById(rootView, id);
      if (clWarning == null) {
        break missingId;
      }

      id = R.id.discountTag;
      DiscountTagView discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      id = R.id.edtInput;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.flInputText;
      ConstraintLayout flInputText = ViewBindings.findChildViewById(rootView, id);
      if (flInputText == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackIcon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconMenu;
      ImageView ivIconMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMenu == null) {
        break missingId;
      }

      id = R.id.ivIconNotify;
      ImageView ivIconNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNotify == null) {
        break missingId;
      }

      id = R.id.refreshMessages;
      BallRefreshLayout refreshMessages = ViewBindings.findChildViewById(rootView, id);
      if (refreshMessages == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvCoachLastLoginTime;
      TextView tvCoachLastLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachLastLoginTime == null) {
        break missingId;
      }

      id = R.id.tvCoachName;
      TextView tvCoachName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachName == null) {
        break missingId;
      }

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

      id = R.id.tvOpenNotify;
      TextView tvOpenNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenNotify == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_points_count;
      TextView tvPointsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all child lookups have passed.
      return new ChatActivityCoachChatDetailBinding((ConstraintLayout) rootView, clCoachInfo,
          clNotify, clWarning, discountTag, edtInput, flInputText, ivAvatar, ivBackIcon, ivClose,
          ivIconMenu, ivIconNotify, refreshMessages, rvMessages, tvCoachLastLoginTime, tvCoachName,
          tvItemTipsMessageContent, tvItemTipsMessageTitle, tvOpenNotify, tvOrder, tvPointsCount,
          tvPrice, tvSend);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message, and itself throws if these resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming only the first missing ID, even when several views
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
