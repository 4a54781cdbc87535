/*
 * A channel-menu adapter that builds each row as a ChannelItemView in code and binds a ChannelBean
 * to it. ChannelMenuDiff decides which rows change when a new list is submitted.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.http.ChannelBean

class ChannelMenuAdapter : ListAdapter<ChannelBean, CommonVH>(ChannelMenuDiff()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH = CommonVH(ChannelItemView(parent.context))

    /**
     * The as? cast leaves a holder unbound when its view is not a ChannelItemView.
     */
    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as? ChannelItemView)?.bind(getItem(position))
    }
}
