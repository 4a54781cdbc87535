/*
 * A Gson-mapped exercise record from the server, holding owner, city, price, headcount, timing and
 * participant fields. Every field has a default, so an instance can be built from an id alone. The
 * join, cancel and joined checks read the nullable state and answer false when it is absent.
 */
package com.sellenix.stickyball.http

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.R
import com.sellenix.stickyball.util.displayPrice

class ExerciseBean(
  @SerializedName("id") val id: Int = 0,
  @SerializedName("owner_uid") val ownerUid: Int = 0,
  @SerializedName("city_code") val cityCode: String = "",
  @SerializedName("city_name") val cityName: String = "",
  @SerializedName("title") val title: String = "",
  @SerializedName("price") val price: Int = 0,
  @SerializedName("detailed_content") val detailedContent: String = "",
  @SerializedName("nick") val nick: String = "",
  @SerializedName("avatar") val avatar: String = "",
  @SerializedName("required_headcount") val requiredHeadcount: Int = 0,
  @SerializedName("involved_headcount") val involvedHeadcount: Int = 0,
  @SerializedName("begin_time") val beginTime: Int = 0,
  @SerializedName("edit_time") val editTime: Int = 0,
  @SerializedName("owner_flag") val ownerFlag: Int = 0,
  @SerializedName("involved_users") val players: List<GamePlayer> = emptyList(),
  @SerializedName("state") val state: ExerciseState? = null
) {
  companion object {
    /**
     * The class has no equals, so these two instances match only by reference, and their negative
     * ids set them apart from the default id of 0.
     */
    val EMPTY = ExerciseBean(id = -1)
    val FOOTER = ExerciseBean(id = -2)
  }

  /**
   * Formats price through the displayPrice extension and inserts the result into the detail_price
   * string resource.
   */
  fun displayPrice(context: Context): String = context.getString(
      R.string.detail_price, price.displayPrice
  )
  fun canJoin() = state?.canJoin ?: false
  fun canCancel() = state?.canCancel ?: false
  fun hasJoined() = state?.hasJoin ?: false
}
