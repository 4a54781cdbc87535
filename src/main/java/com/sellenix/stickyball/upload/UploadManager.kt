/*
 * Uploads local content in three steps per entity: it requests an upload URL and meta token,
 * streams the content URI's bytes to that URL, then posts the meta back to get the final file URL.
 * Each step runs on Dispatchers.IO through one shared ApiViewModel, in that order. The result maps
 * each entity's key to its final URL.
 */
package com.sellenix.stickyball.upload

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.sellenix.stickyball.upload.request.PostUploadRequest
import com.sellenix.stickyball.upload.response.UploadPreResponse
import com.sellenix.stickyball.viewmodel.ApiViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class UploadManager : IUploadManager {

    /**
     * Created on first use, then shared by every call on this manager.
     */
    private val api: ApiViewModel by lazy {
        ApiViewModel()
    }

    override suspend fun uploadFile(
        context: Context,
        uploadInfoEntity: UploadInfoEntity
    ): UploadCallback {
        val response = getTokenUrl(uploadInfoEntity)
        // If the pre-upload response is null, url and meta are left empty and the upload and post
        // still run.
        val url = response?.url ?: ""
        val meta = response?.meta ?: ""
        uploadFile(context, url, uploadInfoEntity,meta )
        val postFileUrl = postFileUrl(meta)
        val pairList = mutableMapOf<String, String>().apply {
            // A null final URL is stored as an empty string, so the key is always present.
            this[uploadInfoEntity.getKey()] = postFileUrl ?: ""
        }
        return UploadCallback(pairList)
    }


    override suspend fun uploadFiles(
        context: Context,
        paths: List<UploadInfoEntity>
    ): UploadCallback {
        val list = mutableMapOf<String, String>()
        paths.forEach {
            // Uploads run one after another. A later entity with the same key overwrites the
            // earlier entry, and a null pairList is skipped.
            list.putAll(uploadFile(context, it).pairList ?: return@forEach)
        }
        return UploadCallback(list)
    }


    private suspend fun postFileUrl(meta: String): String? {
        return withContext(Dispatchers.IO) {
            val requestBody = PostUploadRequest(meta)
            api.postUploadUrl(requestBody).data?.url
        }
    }


    private suspend fun getTokenUrl(
        uploadInfoEntity: UploadInfoEntity
    ): UploadPreResponse? {
        return withContext(Dispatchers.IO) {
            val fileName = uploadInfoEntity.getFileName()
            val mediaType = uploadInfoEntity.type
            // The millisecond prefix separates repeated uploads of one file. For example, name
            // "photo" with suffix "jpg" at time 123 gives "123_photo.jpg".
            val filePathName =
                "${System.currentTimeMillis()}_$fileName.${uploadInfoEntity.getSuffix()}"
            api.preUploadToken(mediaType, filePathName).data
        }
    }

    fun uriToRequestBody(
        contentResolver: ContentResolver,
        uri: Uri,
        mimeType: String
    ): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

            override fun writeTo(sink: BufferedSink) {
                // Each write opens a new stream, so the body can be written more than once. A null
                // stream becomes an IOException.
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    inputStream.source().use { source ->
                        sink.writeAll(source)
                    }
                } ?: throw IOException("Unable to open InputStream for URI: $uri")
            }

        }
    }

    private suspend fun uploadFile(
        context: Context,
        fullUrl: String,
        uploadInfoEntity: UploadInfoEntity,
        meta : String
    ): String {
        return withContext(Dispatchers.IO) {
            val requestBody =
                uriToRequestBody(context.contentResolver, uploadInfoEntity.uri!!, uploadInfoEntity.mimeType)
            api.upload(fullUrl, requestBody)
            meta
        }
    }

}
