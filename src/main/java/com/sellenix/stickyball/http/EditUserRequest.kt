/*
 * User-edit body in which every field defaults to null.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Callers can set only the fields they change through named arguments; the null ones are omitted
 * under Gson's default settings.
 */
class EditUserRequest(@SerializedName("push_token") val pushToken: String? = null,
                      @SerializedName("alipay_auth_code") val alipayAuthCode: String? = null,
                      @SerializedName("os") val os: String? = null,
                      @SerializedName("nick") val nick: String? = null,
                      @SerializedName("avatar") val avatar: String? = null,
                      @SerializedName("gender") val gender: Int? = null) : BaseRequest()
