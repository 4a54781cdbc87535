/*
 * Opens DetailActivity with the id as an extra, does nothing for a null id, and adds NEW_TASK for
 * push launches.
 */
package com.sellenix.stickyball.activity

import android.content.Context
import android.content.Intent

fun Context.navDetail(id: Int?, fromPush: Boolean = false) {
    if (id != null) {
        startActivity(Intent(this, DetailActivity::class.java).apply {
            putExtra(DetailActivity.KEY_ID, id)
            if (fromPush) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        })
    }
}
