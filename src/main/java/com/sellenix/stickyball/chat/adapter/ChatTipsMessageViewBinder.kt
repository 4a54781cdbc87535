/*
 * Binds a tips message, a title plus its content, into its own row layout; both are CharSequence,
 * so styled text keeps its spans when set on the TextViews.
 */
package com.sellenix.stickyball.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.chat.message.ChatTipsMessage
import com.sellenix.stickyball.databinding.ChatItemMessageTipsBinding

class ChatTipsMessageViewBinder : ItemViewBinder<ChatTipsMessage, ChatTipsMessageViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ChatItemMessageTipsBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChatTipsMessage) {
        holder.binding.tvItemTipsMessageTitle.text = item.title
        holder.binding.tvItemTipsMessageContent.text = item.content
    }

    class ViewHolder(val binding: ChatItemMessageTipsBinding) : RecyclerView.ViewHolder(binding.root)
}
