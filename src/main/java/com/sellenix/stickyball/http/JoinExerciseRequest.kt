/*
 * A request that names an exercise id and a channel number for joining it.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class JoinExerciseRequest(
  @SerializedName("id") val id: Int,
  @SerializedName("channel") val channel: Int
)
