package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * The geocoder's own envelope: status "0" means success.
 */
data class TianDiTuResponse<T>(
    @SerializedName("status") val status: String,
    @SerializedName("msg") val msg: String,
    @SerializedName("result") val result: T
)
