/*
 * Chat detail reply. nick and avatar have no @SerializedName, so Gson reads them by property name,
 * while coach_id and msg_list are renamed.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.chat.message.ChatTextMessage

data class ChatDetailResponse(
    val nick: String, val avatar: String,
    @SerializedName("coach_id")
    val coachId: Int,
    @SerializedName("msg_list")
    val msgList: List<ChatTextMessage>
)
