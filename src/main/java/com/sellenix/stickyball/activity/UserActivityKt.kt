/*
 * The JvmName gives Java callers the class UserActivityKt.
 */
@file:JvmName("UserActivityKt")

package com.sellenix.stickyball.activity

import android.content.Context
import android.content.Intent

/** 全局跳转用户详情 */
fun Context.navUser(uid: Int?) {
    // A null uid opens nothing.
    uid ?: return
    startActivity(
        Intent(this, UserActivity::class.java).apply { putExtra(UserActivity.KEY_UID, uid) }
    )
}
