/*
 * Login body made of a phone number and its SMS code.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class SmsLoginRequest(@SerializedName("phone") val phone: String, @SerializedName("code") val code: String)
