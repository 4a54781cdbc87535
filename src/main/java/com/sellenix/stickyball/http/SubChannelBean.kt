package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * parentId is not in the JSON; ChannelManager sets it to the channel the list was fetched for.
 */
data class SubChannelBean(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    var parentId: Int = 0
)
