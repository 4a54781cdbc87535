package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Dotted version strings.
 */
data class SysConfigVersion(
    @SerializedName("latest_version") val latestVersion: String?,
    @SerializedName("min_version") val minVersion: String?
)
