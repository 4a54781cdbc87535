/*
 * Defines the fixed menu of the Me screen: each entry pairs a title and icon resource with an
 * action that runs on a Context when tapped. ALL holds the entries, and callers read titleResId
 * and iconResId for layout and call action with the current Context. Actions start an activity,
 * call navigation or dialog helpers, or read and change user state through UserHelper and AliAuth.
 */
package com.sellenix.stickyball.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.AboutActivity
import com.sellenix.stickyball.activity.WalletActivity
import com.sellenix.stickyball.activity.navFriend
import com.sellenix.stickyball.base.navNotificationSettings
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.reservation.dispatch.DispatchOrderListActivity
import com.sellenix.stickyball.reservation.orderlist.CoachReservationOrderListActivity
import com.sellenix.stickyball.ui.showHelpDialog
import com.sellenix.stickyball.ui.showLogoutDialog
import com.sellenix.stickyball.ui.showPasswordDialog
import com.sellenix.stickyball.ui.showRemoveUserDialog
import com.sellenix.stickyball.util.AliAuth
import com.sellenix.stickyball.util.UserHelper

class MeItem(
    val titleResId: Int,
    val iconResId: Int,
    val action: (Context) -> Unit
) {

    companion object {

        /**
         * Array order is the display order; every entry and its lambda are created once, when the
         * companion object initializes.
         */
        val ALL =
            arrayOf(
                MeItem(R.string.me_menu_orders, R.drawable.ic_menu_mine) {
                    val intent = Intent(it, CoachReservationOrderListActivity::class.java)
                    // Starting an activity from a non-Activity Context such as the application
                    // needs FLAG_ACTIVITY_NEW_TASK or Android throws; from an Activity the new
                    // screen stays in the caller's task.
                    if (it !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                },
                MeItem(R.string.me_menu_dispatch_orders, R.drawable.icon_menu_dispatch_order) {
                    val intent = Intent(it, DispatchOrderListActivity::class.java)
                    if (it !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                },
                MeItem(R.string.me_menu_mine, R.drawable.ic_menu_friend) {
                    it.navFriend(true)
                },
                MeItem(R.string.me_menu_wallet, R.drawable.ic_menu_wallet) {
                    val intent = Intent(it, WalletActivity::class.java)
                    if (it !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                },
                MeItem(R.string.me_menu_notify, R.drawable.ic_menu_notify) {
                    it.navNotificationSettings()
                },
                MeItem(R.string.me_menu_help, R.drawable.ic_menu_help) {
                    it.showHelpDialog()
                },
                MeItem(R.string.me_menu_auth, R.drawable.ic_menu_auth) {
                    // A user who is already authorized only gets a toast, so the auth flow never
                    // opens twice.
                    if (UserHelper.isAliAuth()) {
                        it.showToast(R.string.already_ali_auth)
                    } else {
                        // This entry requires an Activity: the cast throws ClassCastException for
                        // any other Context, unlike the intent-based entries, which add a flag
                        // instead.
                        AliAuth.openAuthScheme(it as Activity)
                    }
                },
                MeItem(R.string.me_menu_remove, R.drawable.ic_menu_remove) {
                    // Logout runs only inside the dialog's callback, so dismissing the dialog
                    // leaves the user signed in.
                    it.showRemoveUserDialog {
                        UserHelper.logout(it)
                    }
                },
                MeItem(R.string.me_menu_about, R.drawable.ic_menu_about) {
                    val intent = Intent(it, AboutActivity::class.java)
                    if (it !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                },
                MeItem(R.string.me_menu_logout, R.drawable.ic_menu_logout) {
                    it.showLogoutDialog {
                        UserHelper.logout(it)
                    }
                },
                MeItem(R.string.me_menu_teen, R.drawable.ic_menu_teen) {
                    if (UserHelper.isTeenager()) {
                        // With teen mode on, leaving it needs the stored password; a wrong entry
                        // changes nothing and shows no message.
                        it.showPasswordDialog("输入密码") { password ->
                            if (UserHelper.getTeenagerPassword() == password) {
                                UserHelper.setTeenager(false)
                                it.showToast("退出青少年模式")
                            }
                        }
                    } else {
                        // With teen mode off, a null stored password means none was ever set, so
                        // the dialog saves one before enabling; an existing password turns teen
                        // mode on at once, without asking.
                        val pwd = UserHelper.getTeenagerPassword()
                        if (pwd == null) {
                            it.showPasswordDialog("设置密码") { password ->
                                UserHelper.setTeenagerPassword(password)
                                UserHelper.setTeenager(true)
                                it.showToast("进入青少年模式")
                            }
                        } else {
                            UserHelper.setTeenager(true)
                            it.showToast("进入青少年模式")
                        }
                    }
                })
    }
}
