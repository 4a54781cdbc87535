/*
 * Shows channel members in a RecyclerView, wrapping each in a ChannelMemberView and diffing list
 * updates with CommonDiff.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.http.ChannelMember

class ChannelMemberAdapter : ListAdapter<ChannelMember, CommonVH>(CommonDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
                return CommonVH(ChannelMemberView(parent.context))
        }

        override fun onBindViewHolder(holder: CommonVH, position: Int) {
                (holder.itemView as? ChannelMemberView)?.bind(getItem(position))
        }
}
