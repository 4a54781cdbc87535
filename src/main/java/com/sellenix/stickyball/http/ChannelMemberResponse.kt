package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "members", though the Kotlin property is named messages.
 */
class ChannelMemberResponse(
        @SerializedName("members")
        val messages: List<ChannelMember>
)
