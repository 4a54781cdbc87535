/*
 * Lists SubChannelBean items diffed by CommonDiff, each as a full-width 48dp text row. Each bind
 * sets the row to "#" plus the name. It also replaces the row's click handler, so a tap starts
 * ChannelMessageActivity with the item bound at that moment.
 */
package com.sellenix.stickyball.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.ChannelMessageActivity
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.http.SubChannelBean

/**
 * Sub-channel rows of the current channel; a tap opens that sub-channel's chat.
 */
class SubChannelAdapter : ListAdapter<SubChannelBean, CommonVH>(CommonDiff()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        return CommonVH(
            parent.textView(matchParent, 48.dp, false) {
                setPadding(18.dp, 0, 18.dp, 0)
                textSize = 14f
                textColor = R.color.text_1
                gravity = Gravity.CENTER_VERTICAL
                applySelectableItemBackground()
            }
        )
    }

    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).apply {
            text = "#${item.name}"
            // The handler is set again on each bind because rows are recycled; a handler left over
            // from an earlier bind would open the sub-channel that row showed before.
            click { ChannelMessageActivity.start(context, item) }
        }
    }
}
