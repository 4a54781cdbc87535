/*
 * Sets a click listener that drops taps within 240 ms of the previous tap; dropped taps also reset
 * the timer.
 */
package com.sellenix.stickyball.base

import android.view.View

fun View.click(action: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            if (time - lastClickTime > 240) {
                action(v)
            }
            lastClickTime = time
        }
    })
}
