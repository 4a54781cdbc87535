/*
 * Draws four equal-width tabs in a row, with unread badges over the channel and message tabs that
 * follow the unread LiveData of ChannelManager and ChatManager. setTabListener handles selection:
 * it marks the tapped tab and calls back with its index. Measuring and layout are done by hand:
 * the tabs split the width, the height follows the first tab, and each badge is placed from its
 * tab's position.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.menuItemView
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.withExactlyMode
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.util.ChannelManager
import com.sellenix.stickyball.util.ChatManager

/**
 * Bottom tabs: 0 coach, 1 channels, 2 messages, 3 me. The channel and message tabs carry an unread
 * badge.
 */
class BottomMenu(context: Context) : ViewGroup(context) {
    private val items = arrayOf(
        menuItemView(0, R.string.tab_coach, R.drawable.ic_ball, R.drawable.ic_ball_selected),
        menuItemView(1, R.string.tab_home, R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected),
        menuItemView(2, R.string.tab_chat, R.drawable.ic_tab_chat_normal, R.drawable.ic_tab_chat_selected),
        menuItemView(3, R.string.tab_me, R.drawable.ic_tab_me_normal, R.drawable.ic_tab_me_selected),
    )
    private val tvChannelUnread = unreadBadge()
    private val tvChatUnread = unreadBadge()

    init {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
        setPadding(0, 0, 0, 8.dp)
        setBackgroundResource(R.color.background_normal)
        // The context must be a LifecycleOwner such as an AppCompatActivity, or this cast throws;
        // the badge observers are removed when that owner is destroyed.
        val owner = context as LifecycleOwner
        ChannelManager.unread.observe(owner) { tvChannelUnread.setUnread(it) }
        ChatManager.unread.observe(owner) { tvChatUnread.setUnread(it) }
    }

    private fun unreadBadge() = textView {
        setPadding(4.dp, 0, 4.dp, 0)
        setBackgroundResource(R.drawable.bg_unread_normal)
        gravity = Gravity.CENTER
        textColor = R.color.text_white
        textSize = 10f
        setFontWeight(700)
        visibility = GONE
    }

    /**
     * Tapping a tab selects it and reports its index; the first tab is selected and reported at
     * once.
     */
    fun setTabListener(listener: (Int) -> Unit) {
        // Only the item whose tabIndex equals index is selected, and tapping the current tab calls
        // listener again.
        val select = { index: Int ->
            items.forEach { it.setSelectedState(it.tabIndex == index) }
            listener(index)
        }
        items.forEach { it.setOnTabClickListener(select) }
        select(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a width of 1081 gives each tab exactly 270, and the one pixel left over stays
        // empty.
        val itemWidth = (MeasureSpec.getSize(widthMeasureSpec) / items.size).withExactlyMode()
        items.forEach { it.measure(itemWidth, MeasureSpec.UNSPECIFIED) }
        measureChild(tvChannelUnread, widthMeasureSpec, heightMeasureSpec)
        measureChild(tvChatUnread, widthMeasureSpec, heightMeasureSpec)
        // The height is the first tab's height plus the 8dp bottom padding, resolved against the
        // parent's height spec.
        setMeasuredDimension(widthMeasureSpec, resolveSize(items[0].measuredHeight + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Tab i starts at i times its width, so 270-wide tabs have lefts 0, 270, 540 and 810.
        items.forEachIndexed { i, item -> item.layout(i * item.measuredWidth, 0) }
        // Each badge sits at the top right of its tab's icon.
        tvChannelUnread.layout(items[1].left + items[1].measuredWidth / 2 + 6.dp, 10.dp)
        // x is the tab's left plus half its width plus 6dp; for a tab at 540 that is 270 wide,
        // that gives 540 + 135 + 6dp.
        tvChatUnread.layout(items[2].left + items[2].measuredWidth / 2 + 6.dp, 10.dp)
    }
}
