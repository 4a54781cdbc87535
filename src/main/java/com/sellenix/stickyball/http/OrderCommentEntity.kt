/*
 * A Parcelable order comment with optional score, avatar, nick and detail, plus a creation time in
 * seconds.
 */
package com.sellenix.stickyball.http

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Locale

@Parcelize
data class OrderCommentEntity(
  val score: Int? = null,
  val avatar: String? = null,
  val nick: String? = null,
  val detail: String? = null,
  @SerializedName("create_time") val time: Int
) : Parcelable {

  /**
   * The 1000L factor turns seconds into Long milliseconds and avoids Int overflow, so a time of 60
   * becomes 60000. The result is formatted as month, day and 24-hour time in the default locale
   * and zone.
   */
  fun formatCreateTime(): String = SimpleDateFormat(
      "MM月dd日 HH:mm",
      Locale.getDefault()
  ).format(time * 1000L)
}
