/*
 * Carries an optional, mutable string-to-string map that upload calls return.
 */
package com.sellenix.stickyball.upload

data class UploadCallback(
    val pairList: MutableMap<String, String>? = null
)
