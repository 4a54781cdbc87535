/*
 * Response data holding a url string and a meta string.
 */
package com.sellenix.stickyball.upload.response

data class UploadPreResponse(
    val url: String,
    val meta: String,
)
