/*
 * Binds the user's own text message into the right-hand row layout with its time, text and round
 * avatar, and no nickname.
 */
package com.sellenix.stickyball.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.chat.message.ChatTextMessage
import com.sellenix.stickyball.databinding.ChatItemMessageSelfBinding

/**
 * 自己发送的消息（右侧）
 */
class ChatMessageSelfViewBinder : ItemViewBinder<ChatTextMessage, ChatMessageSelfViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ChatItemMessageSelfBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChatTextMessage) {
        holder.binding.tvMessageTime.text = item.formatTime()
        holder.binding.tvMessage.text = item.text
        // user may be null, and then the avatar loader receives null; every field is set on each
        // bind, so a recycled row keeps nothing from its last message.
        holder.binding.ivMessageAvatar.loadRoundAvatar(item.user?.avatar)
    }

    class ViewHolder(val binding: ChatItemMessageSelfBinding) : RecyclerView.ViewHolder(binding.root)
}
