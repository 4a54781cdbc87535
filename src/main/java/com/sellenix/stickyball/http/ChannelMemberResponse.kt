package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "members" array of the channel member reply.
 */
class ChannelMemberResponse(
        @SerializedName("members")
        val members: List<ChannelMember>
)
