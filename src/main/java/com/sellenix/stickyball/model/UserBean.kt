/*
 * Holds user profile fields read by Gson; gender has no SerializedName, so Gson matches it by its
 * field name.
 */
package com.sellenix.stickyball.model

import com.google.gson.annotations.SerializedName

class UserBean {
    @SerializedName("uid")
    var uid = 0

    @SerializedName("nick")
    var nick: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    var gender = 0

    @SerializedName("followed")
    var followed = 0

    @SerializedName("game_count")
    var gameCount = 0

    @SerializedName("has_alipay_auth")
    var hasAlipayAuth = 0
}
