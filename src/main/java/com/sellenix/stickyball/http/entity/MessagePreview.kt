package com.sellenix.stickyball.http.entity

import com.google.gson.annotations.SerializedName

/**
 * One private conversation: the other party, the last message (time in seconds) and how many of
 * their messages are unread.
 */
data class MessagePreview(
    @SerializedName("uid") val uid: Int,
    @SerializedName("nick") val nick: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("text") val text: String,
    @SerializedName("time") val time: Int,
    @SerializedName("unread") val unread: Int?
)
