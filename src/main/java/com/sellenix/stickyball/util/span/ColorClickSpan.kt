/*
 * Draws a span of text in the given color, with or without an underline, and calls the listener
 * when the span is clicked.
 */
package com.sellenix.stickyball.util.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickSpan(
    val colorInt: Int,
    val withUnderLine: Boolean,
    val listener: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = colorInt
        ds.isUnderlineText = withUnderLine
    }
}
