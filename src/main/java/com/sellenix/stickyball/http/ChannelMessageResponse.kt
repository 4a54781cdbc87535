/*
 * Wraps the "messages" array of the channel message reply.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ChannelMessageResponse(
        @SerializedName("messages")
        val messages: List<ChannelMessage>
)
