/*
 * Draws one wallet-history row: the title and date stacked on the left, and the amount on the
 * right. bind fills the three TextViews from a WalletHistory, formatting the time and amount with
 * displayTime and displayPrice. onMeasure takes its height from the left column only. onLayout
 * places the title, then the price against the right edge, then the date under the title.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.http.WalletHistory
import com.sellenix.stickyball.util.displayPrice
import com.sellenix.stickyball.util.displayTime

class BalanceItemView(context: Context) : ViewGroup(context) {
    private val tvTitle = textView {
        setMargins(left = 14.dp, top = 8.dp)
        textSize = 14f
        textColor = R.color.text_1
    }
    private val tvDate = textView {
        setMargins(left = 14.dp, top = 4.dp, bottom = 8.dp)
        textSize = 10f
        textColor = R.color.text_9
    }
    private val tvPrice = textView {
        setMargins(top = 14.dp, right = 14.dp)
        textSize = 13f
        textColor = R.color.text_1
    }

    fun bind(data: WalletHistory) {
        tvTitle.setText(data.detail)
        tvDate.setText(data.time.displayTime)
        tvPrice.setText(data.amount.displayPrice)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The height is the title's heightUsed plus the date's heightUsed, clamped by resolveSize
        // to the parent's height spec; the price does not add to the height.
        setMeasuredDimension(widthMeasureSpec, resolveSize(tvTitle.heightUsed + tvDate.heightUsed, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvTitle.layout(tvTitle.marginLeft, tvTitle.marginTop)
        // Right-aligned: with a width of 360 and a price widthUsed of 80, the price starts at x
        // 280.
        tvPrice.layout(r - l - tvPrice.widthUsed, tvPrice.marginTop)
        // The date follows the title's actual bottom, so a title that wraps pushes it down.
        tvDate.layout(tvDate.marginLeft, tvTitle.bottom + tvDate.marginTop)
    }
}
