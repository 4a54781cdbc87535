/*
 * A span that paints a mention's text in a fixed purple with no underline; clicking it does
 * nothing.
 */
package com.sellenix.stickyball.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class MentionSpan(val uid: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#581FDE")
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {

    }
}
