/*
 * Builds a styled text button inside any ViewGroup through the textView helper, which takes the
 * size and whether to attach to the parent. By default the button is full width, 48dp high,
 * enabled and not all caps. primary chooses white text on buttonStateDrawable(), or brand text on
 * a background_normal shape with a 1dp brand stroke.
 */
package com.sellenix.stickyball.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.buttonStateDrawable
import com.sellenix.stickyball.base.createShape
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView

/**
 * A primary button is filled with the brand colour (brand_unable while pressed or disabled); the
 * other kind is outlined in brand on white.
 */
fun ViewGroup.button(
    @StringRes textResId: Int,
    width: Int = matchParent,
    height: Int = 48.dp,
    attachToParent: Boolean = true,
    isEnabled: Boolean = true,
    isAllCaps: Boolean = false,
    primary: Boolean = true,
    block: TextView.() -> Unit
): AppCompatTextView = textView(width, height, attachToParent) {
    setText(textResId)
    textSize = 16f
    gravity = Gravity.CENTER
    // The this qualifier is needed because the parameter of the same name shadows the view's
    // property, and the bare name would mean the read-only parameter.
    this.isEnabled = isEnabled
    this.isAllCaps = isAllCaps
    textColor = if (primary) R.color.text_white else R.color.brand
    background = if (primary) buttonStateDrawable()
    else createShape(solid = R.color.background_normal, stroke = R.color.brand, strokeWidth = 1.dp)
    // block runs last, so anything the caller sets overrides the defaults above.
    block()
}
