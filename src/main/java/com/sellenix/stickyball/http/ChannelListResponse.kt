/*
 * Wraps the "channels" array of the channel list reply.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ChannelListResponse(
        @SerializedName("channels")
        val channels: List<ChannelBean>
)
