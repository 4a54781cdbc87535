/*
 * One comment on an exercise as Gson reads it, with the create_time key stored in time.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ExerciseCommentBean(
  @SerializedName("id") val id: Int,
  @SerializedName("uid") val uid: Int,
  @SerializedName("nick") val nick: String,
  @SerializedName("content") val content: String,
  @SerializedName("create_time") val time: Int
)
