package com.sellenix.stickyball.ui

import androidx.recyclerview.widget.DiffUtil
import com.sellenix.stickyball.http.ChannelBean

/**
 * Channels match by id; a changed unread count or joined flag rebinds the row.
 */
class ChannelMenuDiff : DiffUtil.ItemCallback<ChannelBean>() {
    override fun areItemsTheSame(oldItem: ChannelBean, newItem: ChannelBean) = oldItem.id == newItem.id

    /**
     * Uses ChannelBean's equals, so the fields it compares decide when a row rebinds.
     */
    override fun areContentsTheSame(oldItem: ChannelBean, newItem: ChannelBean) = oldItem == newItem
}
