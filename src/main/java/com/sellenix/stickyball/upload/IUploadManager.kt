/*
 * Declares suspending uploads for a single entity or a list of them; either call may return null
 * instead of an UploadCallback.
 */
package com.sellenix.stickyball.upload

import android.content.Context

interface IUploadManager {
    suspend fun uploadFile(context: Context, uploadInfoEntity: UploadInfoEntity): UploadCallback?

    suspend fun uploadFiles(
        context: Context,
        paths: List<UploadInfoEntity>
    ): UploadCallback?
}
