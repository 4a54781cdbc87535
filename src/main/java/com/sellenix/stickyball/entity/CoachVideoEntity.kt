/*
 * Holds a video Uri and a url string, each nullable, defaulting to null.
 */
package com.sellenix.stickyball.entity

import android.net.Uri

data class CoachVideoEntity(
    val uri: Uri? = null,
    val url: String? = null
)
