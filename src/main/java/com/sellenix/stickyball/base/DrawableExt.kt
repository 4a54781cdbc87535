/*
 * Builds drawables and color lists for views in code: rounded solid or stroked shapes,
 * selected-state selectors, an enabled/pressed button background and a ripple wrapper. Shapes from
 * createShape feed buttonStateDrawable through stateDrawable, and toRipple relies on resolveAttr
 * to find the theme's highlight color.
 */
package com.sellenix.stickyball.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.sellenix.stickyball.R

/**
 * A zero solid or stroke means "not set": that part is skipped, so createShape() with no arguments
 * gives a 48dp-radius shape with no fill and no border.
 */
fun View.createShape(
    radius: Float = 48.dpf,
    @ColorRes solid: Int = 0,
    @ColorRes stroke: Int = 0,
    strokeWidth: Int = 0,
): Drawable {
    return GradientDrawable().apply {
        if (solid != 0) {
            setColor(getColor(solid))
        }
        if (stroke != 0) {
            setStroke(strokeWidth, getColor(stroke))
        }
        cornerRadius = radius
    }
}

fun View.selectorDrawable(@DrawableRes normal: Int, @DrawableRes selected: Int): Drawable {
    return selectorDrawable(getDrawable(normal), getDrawable(selected))
}

/**
 * StateListDrawable uses the first entry whose states match, so the empty catch-all set must be
 * added after the selected entry or it would hide it.
 */
fun selectorDrawable(normal: Drawable, selected: Drawable): Drawable {
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), selected)
        addState(intArrayOf(), normal)
    }
}

/**
 * The states array and the colors array line up by index, so selected is listed first and the
 * empty default comes last.
 */
fun View.selectorColor(@ColorRes normal: Int, @ColorRes selected: Int): ColorStateList {
    val states = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(),
    )
    val colors = intArrayOf(
        getColor(selected),
        getColor(normal),
    )
    return ColorStateList(states, colors)
}

fun stateDrawable(normal: Drawable, enabled: Drawable): Drawable {
    // Entries are matched in order. An enabled, pressed view shows normal; an enabled view that is
    // not pressed shows enabled; a disabled view fails both and falls to the final empty set,
    // which also gives normal.
    return StateListDrawable().apply {
        // 设置点击效果
        addState(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
            normal
        )
        // 设置启用效果
        addState(
            intArrayOf(android.R.attr.state_enabled),
            enabled
        )
        // 添加默认效果
        addState(
            intArrayOf(),
            normal
        )
    }
}

/**
 * An enabled button shows the brand color, while a disabled or pressed one shows the brand_unable
 * color.
 */
fun View.buttonStateDrawable(): Drawable {
    return stateDrawable(
        createShape(
            solid = R.color.brand_unable
        ),
        createShape(
            solid = R.color.brand
        )
    )
}

/**
 * This returns the resource id the attribute resolves to, not the value itself, so the result can
 * be passed to resource lookups.
 */
fun Context.resolveAttr(@AttrRes resId: Int): Int {
    return TypedValue().also {
        theme.resolveAttribute(resId, it, true)
    }.resourceId
}

/**
 * radii holds x/y pairs per corner, as GradientDrawable.setCornerRadii expects (eight values), and
 * these clip the ripple to the same rounded outline as the content.
 */
fun Drawable.toRipple(context: Context, radii: FloatArray): RippleDrawable {
    return RippleDrawable(
        AppCompatResources.getColorStateList(context, context.resolveAttr(android.R.attr.colorControlHighlight)),
        this,
        GradientDrawable().apply {
            setCornerRadii(radii)
            // Only the mask's shape matters to the ripple, so any opaque color works here.
            setColor(Color.WHITE)
        }
    )
}
