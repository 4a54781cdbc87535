package com.sellenix.stickyball.permission

import android.Manifest
import android.content.Context
import android.os.Build
import com.sellenix.stickyball.R

/**
 * 权限转名称
 */
object PermissionNameConvert {

    private val NAMES = mapOf(
        Manifest.permission.CAMERA to R.string.common_permission_camera,
        Manifest.permission.ACCESS_FINE_LOCATION to R.string.common_permission_location,
        Manifest.permission.ACCESS_COARSE_LOCATION to R.string.common_permission_location,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION to R.string.common_permission_location_background,
        Manifest.permission.BLUETOOTH_SCAN to R.string.common_permission_nearby_devices,
        Manifest.permission.BLUETOOTH_CONNECT to R.string.common_permission_nearby_devices,
        Manifest.permission.BLUETOOTH_ADVERTISE to R.string.common_permission_nearby_devices,
        Manifest.permission.NEARBY_WIFI_DEVICES to R.string.common_permission_nearby_devices,
        Manifest.permission.RECORD_AUDIO to R.string.common_permission_microphone,
        Manifest.permission.ACCESS_MEDIA_LOCATION to R.string.common_permission_access_media_location,
        Manifest.permission.READ_EXTERNAL_STORAGE to R.string.common_permission_storage,
        Manifest.permission.WRITE_EXTERNAL_STORAGE to R.string.common_permission_storage,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE to R.string.common_permission_all_file_access,
        Manifest.permission.POST_NOTIFICATIONS to R.string.common_permission_post_notifications,
        Manifest.permission.READ_MEDIA_IMAGES to R.string.common_permission_image_and_video,
        Manifest.permission.READ_MEDIA_VIDEO to R.string.common_permission_image_and_video,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED to R.string.common_permission_image_and_video,
        Manifest.permission.READ_MEDIA_AUDIO to R.string.common_permission_music_and_audio,
        "com.android.permission.GET_INSTALLED_APPS" to R.string.common_permission_get_installed_apps,
        Manifest.permission.READ_CALENDAR to R.string.common_permission_calendar,
        Manifest.permission.WRITE_CALENDAR to R.string.common_permission_calendar,
        Manifest.permission.READ_CONTACTS to R.string.common_permission_contacts,
        Manifest.permission.WRITE_CONTACTS to R.string.common_permission_contacts,
        Manifest.permission.GET_ACCOUNTS to R.string.common_permission_contacts,
        Manifest.permission.READ_PHONE_STATE to R.string.common_permission_phone,
        Manifest.permission.READ_PHONE_NUMBERS to R.string.common_permission_phone,
        Manifest.permission.CALL_PHONE to R.string.common_permission_phone,
        Manifest.permission.READ_CALL_LOG to R.string.common_permission_call_logs,
        Manifest.permission.WRITE_CALL_LOG to R.string.common_permission_call_logs,
        Manifest.permission.SEND_SMS to R.string.common_permission_sms,
        Manifest.permission.RECEIVE_SMS to R.string.common_permission_sms,
        Manifest.permission.READ_SMS to R.string.common_permission_sms,
        Manifest.permission.BODY_SENSORS to R.string.common_permission_body_sensors,
        Manifest.permission.BODY_SENSORS_BACKGROUND to R.string.common_permission_body_sensors_background,
        Manifest.permission.ACTIVITY_RECOGNITION to
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) R.string.common_permission_activity_recognition_api30
            else R.string.common_permission_activity_recognition_api29,
        Manifest.permission.SYSTEM_ALERT_WINDOW to R.string.common_permission_display_over_other_apps,
        Manifest.permission.WRITE_SETTINGS to R.string.common_permission_modify_system_settings,
        Manifest.permission.REQUEST_INSTALL_PACKAGES to R.string.common_permission_install_unknown_apps,
        Manifest.permission.SCHEDULE_EXACT_ALARM to R.string.common_permission_alarms_reminders,
        Manifest.permission.PACKAGE_USAGE_STATS to R.string.common_permission_apps_with_usage_access,
        Manifest.permission.ACCESS_NOTIFICATION_POLICY to R.string.common_permission_do_not_disturb_access,
        Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE to R.string.common_permission_allow_notifications_access,
        Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to R.string.common_permission_ignore_battery_optimize,
        Manifest.permission.BIND_VPN_SERVICE to R.string.common_permission_vpn,
    )

    /**
     * One name per permission group; permissions of the same group give a single entry.
     */
    @JvmStatic
    fun permissionsToNames(context: Context, permissions: List<String>): List<String> {
        return permissions.map { context.getString(NAMES[it] ?: R.string.common_permission_unknown) }.distinct()
    }
}
