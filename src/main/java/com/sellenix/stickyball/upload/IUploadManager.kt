package com.sellenix.stickyball.upload

import android.content.Context

interface IUploadManager {
    /**
     * Returns null or a callback; the shown code does not say which case yields null.
     */
    suspend fun uploadFile(context: Context, uploadInfoEntity: UploadInfoEntity): UploadCallback?

    suspend fun uploadFiles(
        context: Context,
        paths: List<UploadInfoEntity>
    ): UploadCallback?
}
