/*
 * Holds the full profile of one coach as Gson decodes it, adding points, introduction, usual
 * stadium, videos, available time and comments. Every field except firstOrder is non-null in
 * Kotlin, yet Gson fills fields by reflection, so a missing JSON key can still leave one null.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class CoachDetail(@SerializedName("uid") val uid: Int,
             @SerializedName("nick") val nick: String,
             @SerializedName("avatar") val avatar: String,
             @SerializedName("gender") val gender: Int,
             @SerializedName("level") val level: String,
             @SerializedName("excel_in") val excelIn: List<String>,
             @SerializedName("price") val price: Int,
                  @SerializedName("points") val points: Int,
             @SerializedName("review_state") val reviewState: String,
             @SerializedName("discount") val discount: Int,
             @SerializedName("last_login") val lastLogin: Int,
             @SerializedName("coach_count") val coach_count: Int,
             @SerializedName("positive_rate") val positive_rate: Int,
             @SerializedName("introduction")val introduction: String,
             @SerializedName("frequently_stadium")val frequently_stadium: String,
             @SerializedName("videos")val videos: List<String>,
             @SerializedName("available_time")val available_time: String,
             val comments:List<OrderCommentEntity>,
             @SerializedName("first_order")var  firstOrder:Int? = null
) {
     /**
      * The server flag first_order arrives as an Int, and only 1 means a first order, while null
      * (the default) or 0 give false.
      */
     fun isFirstOrder():Boolean{
          return firstOrder == 1
     }
}
