package com.sellenix.stickyball.chat.message

/**
 * 聊天列表中的提示消息（标题 + 内容）
 */
data class ChatTipsMessage(
    val title: CharSequence,
    val content: CharSequence
) : IStickyBallMessage
