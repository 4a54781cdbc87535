/*
 * Pairs the coach list from key "list" with the first_order flag as an Int.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class CoachListResponse(@SerializedName("first_order") val firstOrder:Int, @SerializedName("list") val coachs:List<Coach>) {
}
