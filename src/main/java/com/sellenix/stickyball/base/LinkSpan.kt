/*
 * Styles part of a text as a link; a tap opens the in-app web screen with pair.first and with
 * pair.second, or an empty string when that is null.
 */
package com.sellenix.stickyball.base

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sellenix.stickyball.activity.navWeb
import kotlin.Pair

internal class LinkSpan(private val pair: Pair<String, String?>, private val showUnderline: Boolean = false) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.context.navWeb(pair.first, pair.second ?: "")
    }

    /**
     * super applies the paint's link color and underline first, so the flag must be set afterward
     * to override it.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // 按需显示下划线
        ds.isUnderlineText = showUnderline
    }
}
