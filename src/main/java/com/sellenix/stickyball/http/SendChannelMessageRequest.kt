package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * channelId is the sub-channel's id; type is "TEXT" or "BALL" (aid = the exercise shown).
 * mentionAll 1 mentions every member. Null fields are left out of the body.
 */
class SendChannelMessageRequest(
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: String,
    @SerializedName("mentioned_uid") val mentionUid: Int? = null,
    @SerializedName("mentioned_all") val mentionAll: Int? = null,
    @SerializedName("aid") val aid: Int? = null
) : BaseRequest()
