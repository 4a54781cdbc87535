/*
 * Binds a received text message into the left-hand row layout with its time, sender nickname, text
 * and round avatar; each ViewHolder keeps its inflated binding so recycled rows reuse it.
 */
package com.sellenix.stickyball.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.chat.message.ChatTextMessage
import com.sellenix.stickyball.databinding.ChatItemMessageOtherBinding

/**
 * 对方发送的消息（左侧，带昵称）
 */
class ChatMessageOtherViewBinder : ItemViewBinder<ChatTextMessage, ChatMessageOtherViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ChatItemMessageOtherBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChatTextMessage) {
        holder.binding.tvMessageTime.text = item.formatTime()
        // user may be null; then the nickname is set to null, which shows empty, and the avatar
        // loader gets null.
        holder.binding.tvMessageNickname.text = item.user?.nick
        holder.binding.tvMessage.text = item.text
        holder.binding.ivMessageAvatar.loadRoundAvatar(item.user?.avatar)
    }

    class ViewHolder(val binding: ChatItemMessageOtherBinding) : RecyclerView.ViewHolder(binding.root)
}
