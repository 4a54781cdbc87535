/*
 * Renders one channel entry: an icon, an unread badge, and a side line plus a border that show
 * only while selected. The bound ChannelBean is kept so a tap can hand its id to ChannelManager.
 * Selection is recomputed on bind and on every change of ChannelManager.currentChannelId, and
 * children are placed by hand relative to the icon.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import androidx.lifecycle.LifecycleOwner
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.centerX
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.imageView
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.selectorDrawable
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.http.ChannelBean
import com.sellenix.stickyball.util.ChannelManager

class ChannelItemView(context: Context) : ViewGroup(context) {

    private val line = imageView {
        setImageResource(R.drawable.bg_channel_line)
        visibility = GONE
    }

    private val border = imageView {
        setImageResource(R.drawable.bg_channel_selected)
        visibility = GONE
    }

    private val ivIcon = imageView(46.dp, 46.dp) {
        setMargins(10.dp, 6.dp, 10.dp, 6.dp)
        scaleType = ImageView.ScaleType.CENTER
    }

    private val tvUnread = textView {
        setMargins(top = (-5).dp, right = 6.dp)
        background = selectorDrawable(R.drawable.bg_unread_normal, R.drawable.bg_unread_selected)
        gravity = Gravity.CENTER
        // Resource-based color helper, not TextView's raw color setter
        textColor = R.color.text_white
        textSize = 10f
        setFontWeight(700)
        visibility = GONE
    }

    /**
     * Null until bind runs; a tap before then passes a null id to chooseChannelById.
     */
    private var channel: ChannelBean? = null

    init {
        click {
            ChannelManager.chooseChannelById(channel?.id)
        }
        // The context must be a LifecycleOwner, or this cast throws while the view is built.
        ChannelManager.currentChannelId.observe(context as LifecycleOwner) {
            isSelected = channel?.id == it
        }
    }

    /**
     * Overridden so the selected flag also drives the line, the border and the badge, whose
     * selector background switches drawable with it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        line.isVisible = selected
        border.isVisible = selected
        tvUnread.setSelected(selected)
    }

    fun bind(data: ChannelBean) {
        this.channel = data
        ivIcon.load(data.icon)
        tvUnread.setUnread(data.unread)
        // Set here too, because the observer fires only on changes, and a recycled view would
        // otherwise keep the previous entry's state.
        isSelected = data.id == ChannelManager.currentChannelId.value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, resolveSize(ivIcon.heightUsed, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centers the line vertically: for an item 58 px tall and a line heightUsed of 20, its top
        // is (58 - 20) / 2 = 19.
        line.layout(0, (b - t - line.heightUsed) / 2)
        ivIcon.layout(ivIcon.marginLeft, ivIcon.marginTop)
        // Centers the border on the icon by subtracting its half size from the icon's center.
        border.layout(ivIcon.centerX - border.halfWidth, ivIcon.centerY - border.halfHeight)
        // Pins the badge to the right edge; its -5dp top margin lifts it above the icon's top.
        tvUnread.layout(r - l - tvUnread.widthUsed, ivIcon.top + tvUnread.marginTop)
    }

}
