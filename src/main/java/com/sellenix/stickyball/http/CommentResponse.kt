/*
 * Holds one review's score, author, text and creation time; any field stays null when its JSON key
 * is absent.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class CommentResponse(
    @SerializedName("score")
    val score: Int? = null,
    @SerializedName("nick")
    val nick: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("create_time")
    val createTime: Int? = null
)
