/*
 * Opens FriendActivity, passing the myself flag as an extra under KEY_MYSELF.
 */
@file:JvmName("FriendActivityKt")

package com.sellenix.stickyball.activity

import android.content.Context
import android.content.Intent

fun Context.navFriend(myself: Boolean = false) {
    startActivity(Intent(this, FriendActivity::class.java).apply {
        putExtra(FriendActivity.KEY_MYSELF, myself)
    })
}
