/*
 * Gson model of one channel, where member_count maps to memberCount. joined is the only var, so it
 * is the only field that can change after parsing.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class ChannelBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("joined")
    var joined: String,
    @SerializedName("unread")
    val unread: Int,
    @SerializedName("member_count")
    val memberCount: Int
)
