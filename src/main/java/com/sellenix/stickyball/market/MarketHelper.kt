package com.sellenix.stickyball.market

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sellenix.stickyball.base.showToast

/**
 * 打开应用商店中本应用的详情页
 */
object MarketHelper {
    fun open(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        // Without NEW_TASK, a context that is not an Activity cannot start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.showToast("未找到应用商店")
        }
    }
}
