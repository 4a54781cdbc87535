package com.sellenix.stickyball.upload

import android.net.Uri

data class UploadInfoEntity(
    val uri : Uri? = null, // 用户发布的视频/图片
    val type: Int,
    val mimeType : String,
    var sign: String? = null
) {
    /**
     * When sign is set it is the key as is; otherwise the key is the current millis, an underscore
     * and the file name.
     */
    fun getKey() =  sign ?: System.currentTimeMillis().toString() + "_" + getFileName()

    // With a uri, only its last path segment counts; the sign is used only when there is no uri
    fun getFileName() = if (uri != null) {
        uri.path?.run {
            substring(lastIndexOf("/") + 1);
        } ?: ""
    } else {
        sign ?: ""
    }

    /**
     * Only type 1 (TYPE_AVATAR) gives "jpg"; every other type, including TYPE_VIDEO, gives "mp4".
     */
    fun getSuffix() = if (TYPE_AVATAR == type) "jpg" else "mp4"

    companion object {
        const val TYPE_AVATAR = 1
        const val TYPE_VIDEO = 2

        /**
         * The sign is preset to the current millis, so getKey returns just that number.
         */
        fun getInstance(uri: Uri, type: Int, mimeType: String) = UploadInfoEntity(uri, type, mimeType, System.currentTimeMillis().toString())
    }
}
