/*
 * A message-list adapter that shows the ChannelMessage.HEADER item as a loading header and every
 * other message as a ChannelMessageView. MessageDiff compares the lists passed to submitList.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.http.ChannelMessage

/**
 * @Description: 消息列表 适配器
 */

class ChannelMessageAdapter : ListAdapter<ChannelMessage, CommonVH>(MessageDiff()) {
    // viewType 2: 加载更多头部, 0: 普通消息
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH = if (viewType == 2)
        CommonVH(MessageLoadingHeader(parent.context))
    else
        CommonVH(ChannelMessageView(parent.context))

    /**
     * A header holder holds a MessageLoadingHeader, so the cast returns null and that row is never
     * bound.
     */
    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as? ChannelMessageView)?.bind(getItem(position))
    }

    /**
     * The header is found by equality, so any item equal to HEADER gets view type 2 and a loading
     * header.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) == ChannelMessage.HEADER) 2
    else 0
}
