/*
 * A full-width, 48dp-tall header holding a centred 24dp spinner. Each time the header is attached
 * to a window, it asks MessageViewModel to pull fresh data.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ProgressBar
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.viewmodel.MessageViewModel
import com.sellenix.stickyball.viewmodel.viewModels

class MessageLoadingHeader(context: Context) : ViewGroup(context) {
    private val viewModel by viewModels<MessageViewModel>()
    private val pbLoading = ProgressBar(context).apply {
        layoutParams = marginLayoutParams(24.dp, 24.dp)
        // Tints the indeterminate animation with the text_2 colour.
        indeterminateTintList = ColorStateList.valueOf(getColor(R.color.text_2))
    }.also {
        addView(it)
    }

    init {
        layoutParams = marginLayoutParams(matchParent, 48.dp)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so a header that is detached and reattached triggers another
        // refresh.
        viewModel.pullToRefresh(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centres the spinner: with a width of 1080px and a widthUsed of 72px, x = (1080 - 72) / 2
        // = 504.
        pbLoading.layout(
            (r - l - pbLoading.widthUsed) / 2,
            (b - t - pbLoading.heightUsed) / 2
        )
    }
}
