/*
 * Holds one coach as Gson decodes it from JSON, with each annotated field bound to the key named
 * in its annotation. The fields online, distance, citiName and isFirstOrder have no annotation, so
 * they bind by their property names.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class Coach(@SerializedName("id") val id: Int,
            @SerializedName("nick") val nick: String,
            @SerializedName("avatar") val avatar: String,
            @SerializedName("gender") val gender: Int,
            @SerializedName("level") val level: String,
            @SerializedName("excel_in") val excelIn: List<String>,
            @SerializedName("price") val price: Int,
            @SerializedName("review_state") val reviewState: String,
            @SerializedName("discount") val discount: Int? = 0,
            val online: Int?  =null,
            @SerializedName("last_login") val lastLogin: Int? = null,
            var citiName:String?=null,
            @SerializedName("positive_rate") val positiveRate: Int? = null,
            @SerializedName("coach_count") val coachCount: Int? = null,
            val distance: Int? = 0,
            @SerializedName("vip_level")val vipLevel: Int? = 0,
            var  isFirstOrder:Boolean? =false){
    /**
     * Only the exact value 1 counts as online, so null, 0 or any other number gives false.
     */
    fun isOnline():Boolean{
        return online ==1
    }
    /**
     * Gold status means vipLevel equals 1, and a null level yields false.
     */
    fun isGoldCoach():Boolean{
        return vipLevel ==1
    }
}
