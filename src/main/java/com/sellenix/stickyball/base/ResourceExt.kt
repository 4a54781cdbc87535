/*
 * Converts dp to pixels and reads screen size and app version.
 */
package com.sellenix.stickyball.base

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Uses the system density, not a Context. At density 2.75, 48.dp gives 132.
 */
val Number.dp get() = (toFloat() * Resources.getSystem().displayMetrics.density).roundToInt()

val Number.dpf get() = toFloat() * Resources.getSystem().displayMetrics.density

fun Context.screenWidth() = resources.displayMetrics.widthPixels

fun Context.screenHeight() = resources.displayMetrics.heightPixels

/**
 * Returns an empty string when the package has no versionName.
 */
val Context.versionName
    get() = packageManager.getPackageInfo(
        packageName,
        0,
    ).versionName ?: ""
