/*
 * Stacks a title bar showing the wallet title over the wallet card, one below the other. The card
 * is measured with its margins subtracted and placed at its left margin just under the title bar's
 * bottom edge.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins

@SuppressLint("ViewConstructor")
class WalletLayout(context: Context) : ViewGroup(context) {

    private val titleBar = TitleBar(context).also(::addView)
        .apply {
            tvTitle.setText(R.string.my_wallet)
        }
    /**
     * The card's init runs before this apply block, so its own layout params already exist when
     * these 28dp side margins are set.
     */
    private val cardLayout: WalletCardLayout = WalletCardLayout(context).apply {
        setMargins(
            28.dp, 0, 28.dp,
            0
        )
    }.also(::addView)
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        measureChildWithMargins(cardLayout, widthMeasureSpec, 0, heightMeasureSpec, 0)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        cardLayout.layout((cardLayout.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, titleBar.bottom)
    }
}
