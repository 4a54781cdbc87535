package com.sellenix.stickyball.ui

import android.widget.TextView
import androidx.core.view.isVisible

/**
 * Unread badge: the count (capped at "99+"), hidden when there is nothing unread.
 */
fun TextView.setUnread(count: Int) {
    // The text is set even when hidden; zero or negative counts only hide the badge.
    text = if (count > 99) "99+" else count.toString()
    isVisible = count > 0
}
