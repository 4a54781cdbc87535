/*
 * Pairs a nick with an avatar string, as held by ChatTextMessage.
 */
package com.sellenix.stickyball.chat.message

data class ChatUser(
    val nick: String,
    val avatar: String
)
