/*
 * Holds a coach's profile as Gson maps it from the JSON keys given in SerializedName, and adds
 * checks that turn the review_state string and the numeric gender code into booleans for callers.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class CoachProfile(
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("city_code")
    var city_code: String? = null,
    @SerializedName("discount")
    var discount: Int? = null,
    @SerializedName("excel_in")
    var excel_in: List<String>,
    @SerializedName("frequently_stadium")
    var frequently_stadium: String? = null,
    @SerializedName("gender")
    /** 1: male, 2: female */
    var gender: Int? = null,
    @SerializedName("introduction")
    var introduction: String? = null,
    @SerializedName("level")
    var level: String? = null,
    @SerializedName("nick")
    var nick: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("price")
    var price: Int? = null,
    @SerializedName("review_state")
    var review_state: String? = null,
    @SerializedName("available_time")
    var available_time: String? = null,
    @SerializedName("videos")
    var videos: List<String>? = null
) {

    /**
     * True only when review_state is exactly one of the three listed strings; a null review_state
     * or any other value gives false.
     */
    fun isEffective(): Boolean {
        return review_state == "PENDING"
                || review_state == "ACCEPTED"
                || review_state == "REJECTED"
    }

    /**
     * These checks compare exact uppercase strings, so a null review_state makes inReview and
     * isPass both false.
     */
    fun inReview(): Boolean {
        return review_state == "PENDING"
    }

    fun isPass(): Boolean {
        return review_state == "ACCEPTED"
    }

    fun isMale(): Boolean {
        return gender == 1
    }

    fun isFemale(): Boolean {
        return gender == 2
    }

}
