/*
 * Gson model of one channel message, with snake_case keys mapped to camelCase properties. The
 * mention fields, ball and mentionedAll are nullable because the JSON may leave them out.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class ChannelMessage(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("nick")
    val nick: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("mentioned_uid")
    val mentionedUid: Int?,
    @SerializedName("mentioned_nick")
    val mentionedNick: String?,
    @SerializedName("mentioned_read")
    val mentionedRead: Int?,
    @SerializedName("time")
    val time: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("ball")
    val ball: ChannelMessageBall?,
    @SerializedName("mentioned_all")
    val mentionedAll: Int?
) {
    companion object {
        /**
         * Placeholder message with id -1 and empty or null fields. As a data class, equality
         * against it compares every field, not identity.
         */
        val HEADER = ChannelMessage(
            -1, "", 0, "", "", null,
            null, null, 0, "", null, null
        )
    }
}
