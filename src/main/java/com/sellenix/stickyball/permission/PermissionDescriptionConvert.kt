/*
 * Builds a multi-line explanation of requested permissions for display to the user. The
 * permissions are first turned into localized display names by PermissionNameConvert, then each
 * name is matched against localized string resources to find its explanation. Each permission
 * gives one "name, colon, explanation" line, and lines are joined with newlines.
 */
package com.sellenix.stickyball.permission

import android.content.Context
import com.sellenix.stickyball.R

/**
 * 权限介绍
 */
@Suppress("DEPRECATION", "unused")
object PermissionDescriptionConvert {


    @JvmStatic
    fun getPermissionDescription(context: Context, permissions: List<String>): String {
        // Output grows one line per display name, in the order PermissionNameConvert returns them.
        val builder = StringBuilder()
        // Later matching compares these display names, not the raw permission strings, so names
        // and explanations depend on the same locale's resources.
        val permissionNames = PermissionNameConvert.permissionsToNames(context, permissions)
        // A name with no known explanation still gets its own line, ending right after the colon.
        permissionNames.forEach { name ->
            builder.append(name)
                .append(context.getString(R.string.common_permission_colon))
                .append(permissionsToDescription(context, name))
                .append("\n")
        }
        // Removes the last newline and any other leading or trailing characters at or below a
        // space; an empty list gives an empty string.
        return builder.toString().trim { it <= ' ' }
    }

    /**
     * 权限转文本描述
     */
    private fun permissionsToDescription(context: Context, permission: String): String {
        // The argument is a localized display name, so each branch compares it with the resource
        // string that PermissionNameConvert would produce.
        return if (permission == context.getString(R.string.common_permission_camera)) {
            context.getString(R.string.permission_camera_permission)
        } else if (permission == context.getString(R.string.common_permission_location)
            || permission == context.getString(R.string.common_permission_location_background)) {
            // Foreground and background location share one explanation.
            context.getString(R.string.permission_location_tips)
        } else if (permission == context.getString(R.string.common_permission_nearby_devices)) {
            context.getString(R.string.permission_near_by_device_permission)
        } else if (permission == context.getString(R.string.common_permission_microphone)) {
            context.getString(R.string.permission_microphone_permission)
        } else if (permission == context.getString(R.string.common_permission_access_media_location)) {
            context.getString(R.string.permission_read_media_permission)
        } else if (permission == context.getString(R.string.common_permission_storage)) {
            context.getString(R.string.permission_storage_permission)
        } else if (permission == context.getString(R.string.common_permission_post_notifications)) {
            context.getString(R.string.permission_notification_permission)
        } else if (permission == context.getString(R.string.common_permission_image_and_video)) {
            context.getString(R.string.permission_image_video_permission)
        } else if (permission == context.getString(R.string.common_permission_music_and_audio)) {
            context.getString(R.string.permission_mic_audio_permission)
        } else if (permission == context.getString(R.string.common_permission_get_installed_apps)) {
            // Each call resolves every compared string again, and stops at the first match.
            context.getString(R.string.permission_install_permission)
        } else {
            ""
        }
    }
}
