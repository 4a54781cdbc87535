/*
 * One banner's url and image; either may be null.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class SysConfigBanner(@SerializedName("url") val url: String?, @SerializedName("image") val image: String?)
