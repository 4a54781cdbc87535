/*
 * Shows a title bar above a rounded, inset list of wallet history rows. bind hands the rows, plus
 * a trailing footer item, to the adapter. onMeasure sizes the list in the height left under the
 * title bar, and onLayout stacks the two children in that order.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.WalletHistory

@SuppressLint("ViewConstructor")
class BalanceLayout(context: Context) : ViewGroup(context) {

    private val titleBar: TitleBar = TitleBar(context).apply {
        tvTitle.setText(R.string.my_wallet_balance_detail)
        this@BalanceLayout.addView(this)
    }
    private val balanceAdapter = BalanceAdapter()
    private val rvBalance = recyclerView(matchParent, wrapContent) {
        setMargins(16.dp, 0, 16.dp, 16.dp)
        setPadding(0, 16.dp, 0, 0)
        adapter = balanceAdapter
        applyShapeDrawable(15.dpf, R.color.background_normal)
    }

    /**
     * The caller's list is copied, not changed, and WalletHistory.FOOTER goes at the end, so an
     * empty input still submits one row.
     */
    fun bind(data: List<WalletHistory>) {
        balanceAdapter.submitList(data.toMutableList().apply {
            add(WalletHistory.FOOTER)
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        // Passing the title bar's height as heightUsed keeps the list from being measured into the
        // space the bar already takes.
        measureChildWithMargins(rvBalance, widthMeasureSpec, 0, heightMeasureSpec, titleBar.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        // The list's top margin is zero, so it starts right at the title bar's bottom; its 16dp
        // top gap is padding inside the rounded background.
        rvBalance.layout((rvBalance.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, titleBar.bottom)
    }

}
