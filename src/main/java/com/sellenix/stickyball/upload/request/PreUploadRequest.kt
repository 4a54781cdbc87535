/*
 * Pairs an integer type code with a name for an upload request.
 */
package com.sellenix.stickyball.upload.request

data class PreUploadRequest(
    val type: Int,
    val name: String
)
