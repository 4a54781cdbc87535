/*
 * Gson model of a channel member, read from the id, avatar and nick keys.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ChannelMember(
    @SerializedName("id")
    val id: Int,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("nick")
    val nick: String
)
