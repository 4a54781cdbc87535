/*
 * Gson model of the ball nested in a ChannelMessage; all six JSON keys match the property names.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ChannelMessageBall(
        @SerializedName("id")
    val id: Int,
        @SerializedName("avatar")
    val avatar: String,
        @SerializedName("title")
    val title: String,
        @SerializedName("required")
    val required: Int,
        @SerializedName("involved")
    val involved: Int,
        @SerializedName("date")
    val date: Int
)
