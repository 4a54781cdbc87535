package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.getDp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.leftMargin
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.topMargin
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.http.WalletHistory
import com.sellenix.stickyball.util.getDisplayPrice
import com.sellenix.stickyball.util.getDisplayTime

class BalanceItemView(context: Context) : ViewGroup(context) {
    private val tvTitle = textView {
        setMargins(left = getDp(14), top = getDp(8))
        textSize = 14f
        textColor = R.color.text_1
    }
    private val tvDate = textView {
        setMargins(left = getDp(14), top = getDp(4), bottom = getDp(8))
        textSize = 10f
        textColor = R.color.text_9
    }
    private val tvPrice = textView {
        setMargins(top = getDp(14), right = getDp(14))
        textSize = 13f
        textColor = R.color.text_1
    }

    fun bind(data: WalletHistory) {
        tvTitle.setText(data.detail)
        tvDate.setText(data.time.getDisplayTime())
        tvPrice.setText(data.amount.getDisplayPrice())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The height comes from the title and date stacked, each with its margins. tvPrice is left
        // out and has to fit within that height.
        setMeasuredDimension(widthMeasureSpec, resolveSize(tvTitle.heightUsed + tvDate.heightUsed, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvTitle.layout(tvTitle.leftMargin, tvTitle.topMargin)
        // tvPrice is right-aligned: the width minus its measured width and its horizontal margins
        // gives the left edge of its margin box.
        tvPrice.layout(r - l - tvPrice.widthUsed, tvPrice.topMargin)
        // tvDate depends on tvTitle's bottom, so it is placed after tvTitle.
        tvDate.layout(tvDate.leftMargin, tvTitle.bottom + tvDate.topMargin)
    }
}
