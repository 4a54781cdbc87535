/*
 * Draws one 48dp menu row whose full-size title carries a leading icon and a trailing arrow, plus
 * a right-aligned auth label. bind must run for each item, because it overwrites the click action,
 * the icons and the label visibility that a reused row still holds from its last item.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.model.MeItem
import com.sellenix.stickyball.util.UserHelper

/**
 * com.sellenix.stickyball.ui.MeItemView
 */
class MeItemView(context: Context) : ViewGroup(context) {
    /**
     * The title fills the whole row, so its padding and vertical centering place the text, and the
     * row's width is the tappable area.
     */
    private val tvTitle = textView(matchParent, matchParent) {
        setPadding(16.dp, 0, 16.dp, 0)
        textSize = 14f
        textColor = R.color.text_15
        compoundDrawablePadding = 12.dp
        gravity = Gravity.CENTER_VERTICAL
    }
    private val tvAuth = textView {
        setMargins(right = 36.dp)
        textSize = 12f
        textColor = R.color.text_4
    }

    init {
        layoutParams = marginLayoutParams(matchParent, 48.dp)
        applySelectableItemBackground()
    }

    fun bind(data: MeItem) {
        tvTitle.setText(data.titleResId)
        // Relative drawables: the item's icon goes at the start and the fixed arrow at the end,
        // while 0 leaves top and bottom empty.
        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(data.iconResId, 0, R.drawable.ic_menu_more, 0)
        // Replaces the row's previous click action, so a reused row runs only the current item's
        // action, with this view's context.
        click { data.action.invoke(context) }
        // The auth entry is recognized only by its title resource, and every other row hides the
        // label so no stale status shows after reuse.
        if (data.titleResId == R.string.me_menu_auth) {
            tvAuth.visibility = View.VISIBLE
            if (UserHelper.isAliAuth()) {
                tvAuth.setText(R.string.has_auth)
            } else {
                tvAuth.setText(R.string.not_auth)
            }
        } else {
            tvAuth.visibility = GONE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvTitle.layout(0, 0)
        // The label is centered on the title's center and set in from the right edge by its
        // widthUsed; with the title filling a 48dp row, the center is 24dp.
        tvAuth.layout(r - l - tvAuth.widthUsed, tvTitle.centerY - tvAuth.halfHeight)
    }
}
