/*
 * Shows a title bar above a vertical list of channel members that has a divider between rows, and
 * bind supplies the rows. onMeasure measures the title bar first, then passes its heightUsed value
 * as the height already taken when it measures the list. onLayout puts the title bar at the
 * top-left and starts the list at the title bar's bottom edge, so both methods need the title bar
 * to be handled before the list.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.getDrawable
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.http.ChannelMember

class ChannelMemberLayout(context: Context) : ViewGroup(context) {

    /**
     * Adds itself as a child of this layout while the field is being initialised.
     */
    private val titleBar = TitleBar(context).apply {
        tvTitle.setText(R.string.channel_member_title)
        this@ChannelMemberLayout.addView(this)
    }

    private val memberAdapter = ChannelMemberAdapter()

    private val rvMember = recyclerView {
        adapter = memberAdapter
        addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
            setDrawable(getDrawable(R.drawable.bg_member_divider))
        })
    }

    fun bind(data: List<ChannelMember>) {
        memberAdapter.submitList(data)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        // With an EXACTLY 800px parent height and a title bar heightUsed of 56px, the list may use
        // at most 744px, less its own margins and this layout's padding.
        measureChildWithMargins(rvMember, widthMeasureSpec, 0, heightMeasureSpec, titleBar.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        // titleBar.bottom is valid here only because the title bar was laid out on the line
        // before.
        rvMember.layout(0, titleBar.bottom)
    }
}
