/*
 * A MultiType binder that turns each ChannelMember into a row inflated from
 * item_channel_member_choose, filled with the member's nickname and a round avatar. Each
 * ViewHolder sets one click listener when it is created and keeps the member it last bound. A tap
 * on the row sends that stored member to the listener given to the binder.
 */
package com.sellenix.stickyball.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.http.ChannelMember

class ChannelMemberViewBinder(val listener: IChannelMemberClickListener) : ItemViewBinder<ChannelMember, ChannelMemberViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_channel_member_choose, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChannelMember) {
        // This has to run on every bind, so a recycled holder's click reports the member now shown
        // and not the previous one.
        holder.bindData(item)
        holder.tvNickname.text = item.nick
        holder.ivAvatar.loadRoundAvatar(item.avatar)
    }

    interface IChannelMemberClickListener {
        fun onChannelMemberClick(channelMember: ChannelMember)
    }

    class ViewHolder(itemView: View, c: IChannelMemberClickListener) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tvNickname)
        /**
         * Has to be set by bindData before the row is tapped, because reading an unset lateinit
         * throws.
         */
        private lateinit var mChannelMember: ChannelMember

        init {
            // One listener per holder, made once, which reads mChannelMember at tap time and not
            // when the listener is created.
            itemView.setOnClickListener { c.onChannelMemberClick(mChannelMember) }
        }

        fun bindData(channelMember: ChannelMember) {
            mChannelMember = channelMember
        }
    }
}
