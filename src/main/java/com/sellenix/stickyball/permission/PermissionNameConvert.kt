package com.sellenix.stickyball.permission

import android.Manifest
import android.content.Context
import com.sellenix.stickyball.R

/**
 * 权限转名称
 */
object PermissionNameConvert {

    // the permissions the app asks for
    private val NAMES = mapOf(
        Manifest.permission.ACCESS_FINE_LOCATION to R.string.common_permission_location,
        Manifest.permission.POST_NOTIFICATIONS to R.string.common_permission_post_notifications,
        Manifest.permission.READ_MEDIA_IMAGES to R.string.common_permission_image_and_video,
        Manifest.permission.READ_MEDIA_VIDEO to R.string.common_permission_image_and_video,
        Manifest.permission.WRITE_EXTERNAL_STORAGE to R.string.common_permission_storage,
    )

    /**
     * One name per permission group; permissions of the same group give a single entry.
     */
    @JvmStatic
    fun permissionsToNames(context: Context, permissions: List<String>): List<String> {
        // Unmapped permissions get the generic name; distinct() merges duplicates, e.g.
        // READ_MEDIA_IMAGES plus READ_MEDIA_VIDEO give one name.
        return permissions.map { context.getString(NAMES[it] ?: R.string.common_permission_unknown) }.distinct()
    }
}
