/*
 * Shows a short text label, with an optional icon above it, centred over the current Activity's
 * decor view through the view overlay, and removes it after `duration` milliseconds. The
 * string-resource overloads resolve the text and pass it to the String version, which builds and
 * styles the label. The label is measured once up front. It is then placed and added either at
 * once or on the root's next layout pass, if the root has not been laid out yet.
 */
package com.sellenix.stickyball.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.sellenix.stickyball.R

/**
 * @param duration Long The duration for display in milliseconds.
 */
fun Context.showToast(@StringRes resId: Int, @DrawableRes icon: Int = 0, duration: Long = 2000) {
    showToast(getString(resId), icon, duration)
}

fun View.showToast(@StringRes resId: Int, @DrawableRes icon: Int = 0, duration: Long = 2000) {
    context.showToast(resId, icon, duration)
}

fun Context.showToast(content: String, @DrawableRes icon: Int = 0, duration: Long = 2000) {
    // Only an Activity context has a window to draw into; any other context makes the call return
    // without showing anything.
    val rootView = (this as? Activity)?.window?.decorView as? ViewGroup ?: return

    val toast = AppCompatTextView(this)
    toast.layoutParams = marginLayoutParams(wrapContent, wrapContent)
    toast.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
    toast.text = content
    toast.textColor = R.color.text_white
    toast.textSize = 14f

    // Icon 0 means no icon; the drawable goes in the top slot, so it sits above the text.
    if (icon != 0) {
        toast.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        toast.compoundDrawablePadding = 8.dp
    }

    toast.applyShapeDrawable(radius = 8.dpf, solid = R.color.background_toast)

    // Overlay children are never measured or laid out by the parent, so this is done by hand;
    // AT_MOST caps the width at screen width minus 64.dp so long text wraps.
    toast.measure(
        (screenWidth() - 64.dp).withAtMostMode(),
        screenHeight().withAtMostMode(),
    )

    // `halfWidth` and `halfHeight` read the root's measured size, which is not valid before
    // layout, so placement waits for the next layout change.
    if (!rootView.isLaidOut || rootView.isLayoutRequested) {
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The listener removes itself so later layouts do not add the label again.
                v.removeOnLayoutChangeListener(this)
                // Example: root measured 1080x1920 and label 400x100 gives left 540-200=340 and
                // top 960-50=910.
                toast.layout(
                    rootView.halfWidth - toast.measuredWidth / 2,
                    rootView.halfHeight - toast.measuredHeight / 2,
                )
                rootView.overlay.add(toast)
                // Each call adds its own label, so overlapping calls stack until their own delays
                // expire.
                rootView.postDelayed({
                    rootView.overlay.remove(toast)
                }, duration)
            }
        })
    } else {
        toast.layout(
            rootView.halfWidth - toast.measuredWidth / 2,
            rootView.halfHeight - toast.measuredHeight / 2,
        )
        rootView.overlay.add(toast)
        rootView.postDelayed({
            rootView.overlay.remove(toast)
        }, duration)
    }
}
