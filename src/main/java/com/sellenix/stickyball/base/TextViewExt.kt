/*
 * Extension properties and font-weight helpers for TextView.
 */
package com.sellenix.stickyball.base

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * The getter returns a resolved color int, but the setter expects a color resource id, so a value
 * read here cannot be assigned back.
 */
var TextView.textColor: Int
    @ColorInt
    get() = textColors.defaultColor
    set(@ColorRes color) {
        setTextColor(context.getColor(color))
    }

var TextView.hintTextColor: Int
    @ColorInt
    get() = hintTextColors.defaultColor
    set(@ColorRes color) {
        setHintTextColor(context.getColor(color))
    }

var TextView.linkTextColor: Int
    @ColorInt
    get() = linkTextColors.defaultColor
    set(@ColorRes color) {
        setLinkTextColor(context.getColor(color))
    }

/**
 * 设置字体粗细
 * @param weight 量级
 */
fun TextView.setFontWeight(weight: Int) {
    // From Android 9, any weight is applied to the default family. Earlier versions only handle
    // 400 (normal) and 700 (bold), and any other weight leaves the typeface unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        typeface = Typeface.create(null, weight, false)
    } else {
        when (weight) {
            400 -> typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            700 -> typeface = Typeface.create("sans-serif", Typeface.BOLD)
        }
    }
}
