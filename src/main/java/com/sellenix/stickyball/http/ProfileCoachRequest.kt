package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Coach application; the JSON keys are those CoachProfile reads back.
 */
class ProfileCoachRequest(
    @SerializedName("phone") val mobile: String,
    @SerializedName("nick") val nickname: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("gender") val gender: Int,
    @SerializedName("introduction") val brief: String,
    @SerializedName("discount") val is_join_discount: Int,
    @SerializedName("city_code") val city_code: String,
    @SerializedName("excel_in") val skills: List<String>,
    @SerializedName("price") val price: Int,
    @SerializedName("level") val grade: String,
    @SerializedName("frequently_stadium") val frequently_stadium: String,
    @SerializedName("available_time") val available_time: String,
    @SerializedName("videos") val videos: List<String>
) : BaseRequest()
