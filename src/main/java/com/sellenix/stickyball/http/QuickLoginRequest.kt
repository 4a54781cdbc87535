package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * The one-click login SDK's token, exchanged for a session token.
 */
data class QuickLoginRequest(@SerializedName("token") val token: String)
