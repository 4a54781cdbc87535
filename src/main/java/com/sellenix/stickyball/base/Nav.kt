/*
 * Starts activities and the notification settings screen, and asks for the notification
 * permission.
 */
package com.sellenix.stickyball.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

inline fun <reified T : Activity> Context.nav() {
    startActivity(Intent(this, T::class.java).also {
        if (this !is Activity) {
            // Starting an activity from a Context that is not an Activity needs a new task, or
            // startActivity throws.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    })
}

fun Context.navNotificationSettings() {
    val intent = Intent()
    // Android 8.0 and later use the public action and package extra. Older versions are sent the
    // raw action string with package and uid extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }
    startActivity(intent)
}

fun Activity.askNotificationPermission() {
    // Notification permission is only requested at runtime from Android 13.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        return
    }
    if (ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.POST_NOTIFICATIONS,
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        return
    } else {
        // When a rationale should be shown, nothing happens and no request is made, so the caller
        // has to deal with that case.
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
        } else {
            // The result comes back to onRequestPermissionsResult with this request code.
            requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 144)
        }
    }
}
