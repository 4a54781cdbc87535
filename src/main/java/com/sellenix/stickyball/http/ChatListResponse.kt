/*
 * Holds message previews; with no @SerializedName, Gson reads the "previews" key by default
 * naming.
 */
package com.sellenix.stickyball.http

import com.sellenix.stickyball.http.entity.MessagePreview

data class ChatListResponse(val previews: List<MessagePreview>)
