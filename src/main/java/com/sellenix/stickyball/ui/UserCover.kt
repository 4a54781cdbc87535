/*
 * Builds a fixed-height profile header with an avatar, a nickname and a user id label stacked in
 * one horizontally centered column over a background drawable. The three children are built in
 * property initializers, and bind fills them from a UserBean. onLayout chains them vertically:
 * each child's top is the previous child's bottom plus its own top margin, so the avatar must be
 * placed first.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.circle
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.model.UserBean

class UserCover(context: Context) : ViewGroup(context) {
    /**
     * An 80dp square avatar, cropped to fill; its 98dp top margin is used directly as its top in
     * onLayout, since nothing sits above it.
     */
    private val ivAvatar = shapeableImageView(80.dp, 80.dp) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setMargins(top = 98.dp)
        circle()
    }

    private val tvNickName = textView {
        setMargins(top = 4.dp)
        textSize = 16f
        textColor = R.color.text_white
        setFontWeight(700)
    }

    private val tvUserId = textView(wrapContent, 20.dp) {
        setMargins(top = 12.dp)
        setPadding(8.dp, 0, 8.dp, 0)
        textSize = 11f
        textColor = R.color.text_9
        gravity = Gravity.CENTER
        applyShapeDrawable(10.dpf, R.color.background_3)
    }

    /**
     * The header asks its parent for full width and a fixed 300dp height.
     */
    init {
        layoutParams = marginLayoutParams(matchParent, 300.dp)
        setBackgroundResource(R.drawable.bg_me_top)
    }

    fun bind(user: UserBean?) {
        // A null user returns early, so whatever was bound before stays on screen.
        user ?: return

        ivAvatar.load(user.avatar)
        tvNickName.text = user.nick
        // The uid is formatted into the user_id string resource rather than shown raw.
        tvUserId.text = context.getString(R.string.user_id, user.uid)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // half is half of this view's own width; for a 1080 px wide header it is 540, and each
        // child's left is 540 minus that child's halfWidth.
        val half = (r - l) / 2
        ivAvatar.layout(half - ivAvatar.halfWidth, ivAvatar.marginTop)
        // This line reads ivAvatar.bottom, and the next line reads tvNickName.bottom, so the order
        // of these layout calls cannot change.
        tvNickName.layout(half - tvNickName.halfWidth, ivAvatar.bottom + tvNickName.marginTop)
        tvUserId.layout(half - tvUserId.halfWidth, tvNickName.bottom + tvUserId.marginTop)
    }
}
