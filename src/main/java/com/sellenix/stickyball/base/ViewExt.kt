/*
 * Extension helpers for building views in code: margin shortcuts, size and margin queries, manual
 * placement at a point, resource lookups through the view's context, background setters,
 * measure-spec builders, keyboard and touch-area helpers, and visibility toggles. `widthUsed` and
 * `heightUsed` combine the measured size with `marginHorizontal` or `marginVertical`, so they are
 * meaningful only after measure.
 */
package com.sellenix.stickyball.base

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun marginLayoutParams(
    width: Int,
    height: Int,
) = MarginLayoutParams(width, height)

/**
 * Does nothing when layoutParams is null or not a MarginLayoutParams.
 */
fun View.setMargins(
    margin: Int,
) {
    (layoutParams as? MarginLayoutParams)?.setMargins(margin, margin, margin, margin)
}

fun View.setMargins(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
) {
    (layoutParams as? MarginLayoutParams)?.setMargins(left, top, right, bottom)
}

/**
 * Uses the measured size, not the laid-out bounds, so it is 0 before the first measure.
 */
val View.halfWidth: Int
    get() = measuredWidth / 2

val View.halfHeight: Int
    get() = measuredHeight / 2

/**
 * Unlike halfWidth, this uses laid-out bounds in the parent's coordinates.
 */
val View.centerX: Int
    get() = (left + right) / 2

val View.centerY: Int
    get() = (top + bottom) / 2

/**
 * Returns 0 for null, detached or GONE views, so callers can sum children freely; INVISIBLE views
 * still count. Example: margins 8+8 and measuredWidth 100 give 116.
 */
val View?.widthUsed: Int
    get() {
        if (this == null) return 0
        return if (parent != null && visibility != View.GONE) {
            marginHorizontal + measuredWidth
        } else {
            0
        }
    }

val View?.heightUsed: Int
    get() {
        if (this == null) return 0
        return if (parent != null && visibility != View.GONE) {
            marginVertical + measuredHeight
        } else {
            0
        }
    }

/**
 * Only VISIBLE views are placed, so INVISIBLE views keep their old bounds; the size comes from the
 * last measure.
 */
fun View.layout(
    x: Int,
    y: Int,
) {
    if (visibility == View.VISIBLE) {
        layout(
            x,
            y,
            x + measuredWidth,
            y + measuredHeight,
        )
    }
}

fun View.getColor(
    @ColorRes resId: Int,
): Int = ContextCompat.getColor(context, resId)

fun View.getString(
    @StringRes resId: Int,
): String = ContextCompat.getString(context, resId)

/**
 * Throws if the resource resolves to no drawable.
 */
fun View.getDrawable(
    @DrawableRes id: Int,
): Drawable = ContextCompat.getDrawable(context, id)!!

fun View.applyShapeDrawable(
    radius: Float = 48.dpf,
    @ColorRes solid: Int = 0,
    @ColorRes stroke: Int = 0,
    strokeWidth: Int = 0,
) {
    background = createShape(radius, solid, stroke, strokeWidth)
}

fun View.applySelectableItemBackground() {
    setBackgroundResource(context.resolveAttr(android.R.attr.selectableItemBackground))
}

fun View.applySelectableItemBackgroundBorderless() {
    setBackgroundResource(context.resolveAttr(android.R.attr.selectableItemBackgroundBorderless))
}

fun View.applyActionBarItemBackground() {
    setBackgroundResource(context.resolveAttr(android.R.attr.actionBarItemBackground))
}

val matchParent = ViewGroup.LayoutParams.MATCH_PARENT

val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * Packs the size and the mode into one measure-spec int for View.measure.
 */
fun Int.withExactlyMode(): Int = View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)

fun Int.withAtMostMode(): Int = View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.AT_MOST)

fun View.showInputKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    post {
        requestFocus()
        imm.showSoftInput(this, 0)
    }
}

fun View.hideInputKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    post {
        clearFocus()
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.expandTouchDelegate(padding: Int = 10.dp) {
    val parentView = parent as? View ?: return
    // Posting to the parent lets getHitRect read bounds after pending layout; runCatching drops
    // any failure. A parent holds a single TouchDelegate, so a later call on a sibling replaces
    // this one.
    parentView.post {
        runCatching {
            val rect = Rect()
            getHitRect(rect)
            // Example: hit rect (0,0,40,40) with padding 10 becomes (-10,-10,50,50).
            rect.top -= padding
            rect.bottom += padding
            rect.left -= padding
            rect.right += padding
            parentView.touchDelegate = TouchDelegate(rect, this)
        }
    }
}

val View.marginHorizontal: Int
    get() {
        // Start and end margins follow the layout direction; a missing MarginLayoutParams counts
        // as 0.
        return (layoutParams as? MarginLayoutParams)?.marginStart.orZero +
                (layoutParams as? MarginLayoutParams)?.marginEnd.orZero
    }

val View.marginVertical: Int
    get() {
        return (layoutParams as? MarginLayoutParams)?.topMargin.orZero +
                (layoutParams as? MarginLayoutParams)?.bottomMargin.orZero
    }

val Int?.orZero: Int
    get() = this ?: 0

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.showOrHide(show: Boolean) {
    if (show) show() else hide()
}
