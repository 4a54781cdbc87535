/*
 * Shows a 48dp strip with a tip and a join button, visible only while
 * ChannelManager.currentChannel reports joined as "0". A tap anywhere on the strip sends
 * api.joinChannel for the current channel id, inside the lifecycle scope of the hosting context.
 * On success it refetches the channel and its sub-channels. The context must be a LifecycleOwner,
 * since every cast here throws otherwise.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.util.ChannelManager
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.viewModels
import kotlinx.coroutines.launch

/**
 * com.sellenix.stickyball.ui.JoinChannelLayout
 */
class JoinChannelLayout(context: Context) : ViewGroup(context) {
    private val api by viewModels<ApiViewModel>()
    private val tvTip = textView {
        setMargins(left = 24.dp)
        setText(R.string.channel_join_tip)
        textSize = 11f
        textColor = R.color.text_white
    }
    private val btnJoin =
        textView {
            setMargins(right = 20.dp)
            setPadding(24.dp, 6.dp, 24.dp, 6.dp)
            setText(R.string.enter)
            textColor = R.color.text_29
            textSize = 12f
            applyShapeDrawable(10.dpf, R.color.background_normal)
        }

    init {
        layoutParams = marginLayoutParams(matchParent, 48.dp)
        setBackgroundColor(getColor(R.color.stroke_1))
        // The observer is bound to the host's lifecycle, and any joined value other than "0" hides
        // the whole strip.
        ChannelManager.currentChannel.observe(context as LifecycleOwner) {
            this.visibility = if (it.joined == "0") View.VISIBLE else View.GONE
        }
        // Registered on the layout itself rather than on btnJoin, so the tip text is a tap target
        // too.
        click {
            // Before any channel is loaded, a tap does nothing.
            val current = ChannelManager.currentChannel.value ?: return@click
            (context as LifecycleOwner).lifecycleScope.launch {
                // Only the success flag is used; on failure nothing changes and the strip stays
                // visible.
                val (_, success) = api.joinChannel(context, current.id)
                if (success) {
                    ChannelManager.fetchChannel(context as LifecycleOwner)
                    ChannelManager.fetchSubChannel(context as LifecycleOwner, current.id)
                }
            }
        }
    }

    /**
     * Children get the same specs as this view, and the incoming spec values are reported as this
     * view's own size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The center is taken relative to this view's own top, so a 48dp-high strip gives 24dp,
        // and a child with a half height of 8dp starts at 16dp.
        val centerY = (b - t) / 2
        // The tip starts at its own left margin (24dp), or at 0 if its params are not
        // MarginLayoutParams.
        tvTip.layout((tvTip.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, centerY - tvTip.halfHeight)
        // r - l is this view's width, so a width of 360 with a widthUsed of 100 places the button
        // at x = 260.
        btnJoin.layout(r - l - btnJoin.widthUsed, centerY - btnJoin.halfHeight)
    }
}
