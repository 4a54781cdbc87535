/*
 * Wraps a single meta string as the payload of an upload request.
 */
package com.sellenix.stickyball.upload.request

data class PostUploadRequest(
    val meta: String
)
