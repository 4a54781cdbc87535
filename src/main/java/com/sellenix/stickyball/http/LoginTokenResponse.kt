package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * The session token sent afterwards in the token header.
 */
data class LoginTokenResponse(@SerializedName("token") val token: String)
