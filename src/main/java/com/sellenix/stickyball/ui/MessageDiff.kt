package com.sellenix.stickyball.ui

import androidx.recyclerview.widget.DiffUtil
import com.sellenix.stickyball.http.ChannelMessage

/**
 * Messages are the same item when their ids match; content compares all fields.
 */
class MessageDiff : DiffUtil.ItemCallback<ChannelMessage>() {
    override fun areItemsTheSame(oldItem: ChannelMessage, newItem: ChannelMessage) = oldItem.id == newItem.id

    /**
     * Uses ChannelMessage's equals; a change in any field it compares rebinds the row in place.
     */
    override fun areContentsTheSame(oldItem: ChannelMessage, newItem: ChannelMessage) = oldItem == newItem
}
