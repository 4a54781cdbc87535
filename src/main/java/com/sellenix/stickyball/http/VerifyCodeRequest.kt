/*
 * Request body that gives only the phone number.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class VerifyCodeRequest(@SerializedName("phone") val phone: String)
