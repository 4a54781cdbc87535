/*
 * Composes the user profile screen from a UserCover header, back and settings icons over it, a
 * play-count row overlapping the header's lower edge, and a follow button near the bottom. bind
 * passes a UserBean into the header, updates the play count and sets the follow state.
 * setFollowStatus swaps the button's label and click action between follow and unfollow.
 * followUser forwards the request by casting the view's context to UserActivity, so this layout
 * must be created with that activity as its context.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.UserActivity
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.applySystemWindowInsetsMargin
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.iconBack
import com.sellenix.stickyball.base.iconSettings
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showBottomSheet
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.model.UserBean

class UserDetailLayout(context: Context) : ViewGroup(context) {
    /**
     * The header is laid out at 0,0, and the play-count row is positioned from its bottom.
     */
    private val userCover = UserCover(context).also { addView(it) }

    private val ivBack = iconBack(R.drawable.ic_back_white).also {
        it.applySystemWindowInsetsMargin(true)
    }

    private val ivSettings = iconSettings().also {
        it.applySystemWindowInsetsMargin(true)
        // Each tap builds a new UserActionLayout and shows it as a bottom sheet.
        it.click { UserActionLayout(context).showBottomSheet(true) }
    }

    private val tvPlay = textView(matchParent, 48.dp) {
        // The -24dp margin is added to userCover.bottom in onLayout, which lifts this 48dp row so
        // that half of it overlaps the header.
        setMargins(top = (-24).dp)
        setPadding(16.dp, 0, 16.dp, 0)
        text = resources.getString(R.string.play_count, 0)
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_menu_mine, 0, 0, 0)
        compoundDrawablePadding = 12.dp
        gravity = Gravity.CENTER_VERTICAL
        applySelectableItemBackground()
        click { }

        background = GradientDrawable().apply {
            val radius = 24.dpf
            // GradientDrawable reads cornerRadii as x/y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners. So only the two top corners get the 24dp
            // rounding, and the bottom corners stay square.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            setColor(getColor(R.color.background_normal))
        }
    }

    private val btnFollow = button(R.string.button_follow, isAllCaps = true) {
        setMargins(left = 60.dp, right = 60.dp, bottom = 60.dp)
        setFontWeight(700)
    }

    fun bind(user: UserBean?) {
        user ?: return

        userCover.bind(user)
        // The placeholder count of 0 set at construction is replaced with the user's gameCount.
        tvPlay.text = resources.getString(R.string.play_count, user.gameCount)
        setFollowStatus(user.uid, user.followed)
    }

    fun setFollowStatus(uid: Int, followed: Int) {
        // A followed value of 0 shows the follow label, and a tap sends action 1. Any other value,
        // for example 1 or 2, shows the cancel label, and a tap sends action 0.
        if (followed == 0) {
            btnFollow.setText(R.string.button_follow)
            btnFollow.click { followUser(uid, 1) }
        } else {
            btnFollow.setText(R.string.button_follow_cancel)
            btnFollow.click { followUser(uid, 0) }
        }
    }

    private fun followUser(uid: Int, action: Int) {
        (context as UserActivity).followUser(uid, action)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each child is measured with zero used width and height, so every child is sized against
        // the full parent specs, independently of its siblings.
        children.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        userCover.layout(0, 0)
        ivBack.layout(0, ivBack.marginTop)
        // The settings icon is right-aligned: its left is this view's width minus its widthUsed,
        // so for a width of 1080 and a widthUsed of 150 it starts at 930.
        ivSettings.layout(r - l - ivSettings.widthUsed, ivSettings.marginTop)
        tvPlay.layout(0, userCover.bottom + tvPlay.marginTop)
        // The follow button's top is this view's height minus its heightUsed, so the button and
        // its used vertical space end at the bottom edge, while its left margin sets its x.
        btnFollow.layout(btnFollow.marginLeft, b - t - btnFollow.heightUsed)
    }
}
