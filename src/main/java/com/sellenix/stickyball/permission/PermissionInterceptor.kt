/*
 * Hooks into the permission library's request flow. Before a request it shows a popup at the top
 * that explains what the permissions are for, and it removes that popup when the request ends. On
 * denial it first reports to the callback, then shows a toast, or a dialog that leads to the app's
 * settings page if the user chose do-not-ask-again. The popup field is shared by the show and
 * finish steps, so a popup whose show runs late can be dropped.
 */
package com.sellenix.stickyball.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.PermissionDescriptionPopupBinding

/**
 * 权限申请拦截器：申请时在顶部说明用途，被永久拒绝后提示前往设置页授权
 */
class PermissionInterceptor : OnPermissionInterceptor {

    /**
     * When false, a permanent denial only reaches the callback and no settings dialog appears.
     */
    private var showAlertAfterDenied = true

    private var popup: PopupWindow? = null

    fun setShowAlertAfterDenied(show: Boolean) {
        showAlertAfterDenied = show
    }

    override fun launchPermissionRequest(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback?) {
        showPopup(activity, allPermissions)
        super.launchPermissionRequest(activity, allPermissions, callback)
    }

    override fun deniedPermissionRequest(
        activity: Activity, allPermissions: List<String>, deniedPermissions: List<String>,
        doNotAskAgain: Boolean, callback: OnPermissionCallback?
    ) {
        callback?.onDenied(deniedPermissions, doNotAskAgain)
        val names = PermissionNameConvert.permissionsToNames(activity, deniedPermissions)
            .joinToString(activity.getString(R.string.common_permission_comma))
        // Example: location and notifications are denied once, so a toast names both. If they are
        // denied permanently, the settings dialog appears, unless it is turned off or the activity
        // is finishing.
        if (!doNotAskAgain) {
            activity.showToast(activity.getString(R.string.common_permission_fail_assign_hint, names))
        } else if (showAlertAfterDenied && !activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(activity.getString(R.string.common_permission_manual_assign_fail_hint, names))
                .setPositiveButton(R.string.common_permission_goto_setting_page) { _, _ ->
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                }
                .show()
        }
    }

    override fun finishPermissionRequest(activity: Activity, allPermissions: List<String>, skipRequest: Boolean, callback: OnPermissionCallback?) {
        popup?.dismiss()
        popup = null
    }

    private fun showPopup(activity: Activity, permissions: List<String>) {
        val description = PermissionDescriptionConvert.getPermissionDescription(activity, permissions)
        // No popup is created when there is no description.
        if (description.isEmpty()) return
        val binding = PermissionDescriptionPopupBinding.inflate(activity.layoutInflater)
        binding.tvPermissionDescriptionMessage.text = description
        val window = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup = window
        val decorView = activity.window.decorView
        // The show waits for a later main-thread pass. If finishPermissionRequest runs first,
        // popup no longer points to this window, so the window is never shown.
        decorView.post {
            if (popup === window && !activity.isFinishing) window.showAtLocation(decorView, Gravity.TOP, 0, 0)
        }
    }
}
