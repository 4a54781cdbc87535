/*
 * A participant with id, nick and avatar. ADD is one shared all-default instance that is equal
 * only to itself by reference.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class GamePlayer(
  @SerializedName("id") val id: Int = 0,
  @SerializedName("nick") val nick: String = "",
  @SerializedName("avatar") val avatar: String = ""
) {
  companion object {
    val ADD = GamePlayer()
  }
}
