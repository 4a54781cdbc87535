package com.sellenix.stickyball.upload.response

/**
 * The public url of the uploaded file.
 */
data class UploadPostResponse(
    val url: String?
)
