/*
 * Holds three join-related flags read from the server. Its equals and hashCode compare all three
 * flags by value, so two states with the same flags are equal.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ExerciseState(
  @SerializedName("can_join") val canJoin: Boolean,
  @SerializedName("can_cancel") val canCancel: Boolean,
  @SerializedName("has_joined") val hasJoin: Boolean
) {
  override fun equals(other: Any?): Boolean {
    val state = other as? ExerciseState ?: return false
    return canJoin == state.canJoin && canCancel == state.canCancel && hasJoin == state.hasJoin
  }

  override fun hashCode() = (canJoin.hashCode() * 31 + canCancel.hashCode()) * 31 + hasJoin.hashCode()
}
