/*
 * Renders the single "everyone" row in a channel-member picker for MultiType lists and forwards
 * taps on it to a listener. The binder creates each holder with the shared listener, stores the
 * bound AtAllMember in the holder, and the click handler reads that stored item when the row is
 * tapped.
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
import com.sellenix.stickyball.http.AtAllMember

class AllChannelMemberViewBinder(val listener: IChannelMemberClickListener) : ItemViewBinder<AtAllMember, AllChannelMemberViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_channel_member_choose, parent, false),
            listener)
    }
    /**
     * The icon and label are fixed, so they are the same for every AtAllMember item; only the
     * stored item changes.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: AtAllMember) {
        holder.bindData(item)
        holder.ivAvatar.setImageResource(R.drawable.icon_at_all)
        holder.tvNickname.text = "所有人"
    }
    /**
     * 频道成员点击监听
     */
    interface IChannelMemberClickListener {
        fun onChannelMemberClick(atAllMember: AtAllMember)
    }
    class ViewHolder(itemView: View, listener: IChannelMemberClickListener): RecyclerView.ViewHolder(itemView) {
        /**
         * This must be assigned by bindData before any click, or reading it throws; binding runs
         * before the row is shown.
         */
        private lateinit var mAtAllMember: AtAllMember
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tvNickname)

        init {
            // The listener is registered once per holder, and a recycled holder reports whichever
            // item was bound last.
            itemView.setOnClickListener {
                listener.onChannelMemberClick(mAtAllMember)
            }
        }

        fun bindData(atAllMember: AtAllMember) {
            mAtAllMember = atAllMember
        }
    }
}
