/*
 * Turns each conversation preview into a list row with avatar, nickname, last text, formatted time
 * and unread badge, and a tap starts the chat screen for that preview's uid. The holder stores the
 * last bound preview, so the one click listener set in init acts on whatever item the row shows
 * now.
 */
package com.sellenix.stickyball.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.chat.CoachChatDetailActivity
import com.sellenix.stickyball.databinding.ChatItemPmBinding
import com.sellenix.stickyball.http.entity.MessagePreview
import com.sellenix.stickyball.ui.setUnread
import com.sellenix.stickyball.util.formatSmartTime

/**
 * 私信列表项，点击进入与对方的聊天
 */
class MessagePreviewViewBinder : ItemViewBinder<MessagePreview, MessagePreviewViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ChatItemPmBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MessagePreview) {
        holder.bindData(item)
        holder.binding.ivAvatar.loadRoundAvatar(item.avatar)
        holder.binding.tvNickname.text = item.nick
        holder.binding.tvPreviewMessage.text = item.text
        // time is in seconds; multiplying by 1000L gives milliseconds as a Long, so large values
        // cannot overflow Int.
        holder.binding.tvTime.text = formatSmartTime(item.time * 1000L)
        // A missing unread count shows as 0.
        holder.binding.ivUnreadNumber.setUnread(item.unread ?: 0)
    }

    class ViewHolder(val binding: ChatItemPmBinding) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var mPreview: MessagePreview

        init {
            itemView.setOnClickListener {
                val context = itemView.context
                context.startActivity(CoachChatDetailActivity.getIntentByUid(context, mPreview.uid))
            }
        }

        fun bindData(item: MessagePreview) {
            mPreview = item
        }
    }
}
