/*
 * A dismissable tips banner that inflates its own layout and, when its settings text is tapped,
 * hides itself and steers the user toward enabling notifications. On Android 13 and later it
 * requests the runtime notification permission through XXPermissions with PermissionInterceptor,
 * and opens the app's system details page if the request is denied or the permission is already
 * granted. On older versions there is no runtime permission, so it opens that page only when
 * notifications are switched off. The close icon just hides the banner.
 */
package com.sellenix.stickyball.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.sellenix.stickyball.R
import com.sellenix.stickyball.permission.PermissionInterceptor

class OpenNotifyLayout @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_open_notify_tips, this, true)
		initView()
	}

	private fun initView() {
		findViewById<TextView>(R.id.tvNotifySetting).setOnClickListener {
			checkNotifyPermission()
			// The banner hides right after the check starts; the permission request or the
			// settings page carries on without it.
			visibility = GONE
		}
		findViewById<ImageView>(R.id.ivIconClose).setOnClickListener {
			visibility = GONE
		}
	}

	private fun checkNotifyPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
					!= PackageManager.PERMISSION_GRANTED
			) {
				val permissionList = listOf(Manifest.permission.POST_NOTIFICATIONS)
				XXPermissions.with(context)
					.permission(permissionList)
					.interceptor(PermissionInterceptor())
					.request(object : OnPermissionCallback {
						override fun onGranted(permissions: MutableList<String>, all: Boolean) {}

						override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
							gotoNotifyPermissionSetting(context)
						}
					})
			} else {
				gotoNotifyPermissionSetting(context)
			}
		} else {
			NotificationManagerCompat.from(context)
				.let {
					if (!it.areNotificationsEnabled()) {
						gotoNotifyPermissionSetting(context)
					}
				}
		}
	}

	/**
	 * NEW_TASK lets startActivity work even when the view's context is not an Activity.
	 */
	private fun gotoNotifyPermissionSetting(context: Context) {
		val intent = Intent()
			.apply {
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
				data = Uri.fromParts("package", context.packageName, null)
			}
		context.startActivity(intent)
	}
}
