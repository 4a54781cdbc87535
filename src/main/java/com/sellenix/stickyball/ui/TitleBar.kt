/*
 * A header row of three children made by the titleLabel, iconBack and iconSettings helpers, with
 * the settings icon hidden at first. The bar is as tall as its tallest child's used height. The
 * title is laid out from x 0 with 48dp padding on each side and a single ellipsized line, which
 * keeps its text clear of the icon areas at both ends.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.marginTop
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.iconBack
import com.sellenix.stickyball.base.iconSettings
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.titleLabel
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent

/**
 * Back icon at the left (finishes the activity), centred title, settings icon at the right
 * (hidden until a screen shows it).
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val tvTitle = titleLabel().apply {
        // Equal padding on both sides keeps the text centred on the bar even while the settings
        // icon is hidden.
        setPadding(48.dp, 0, 48.dp, 0)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
    val ivBack = iconBack()
    val ivSettings = iconSettings().apply { isVisible = false }

    init {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
    }

    fun setTitle(title: CharSequence?) {
        tvTitle.text = title
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        // maxOf throws on an empty sequence, so the bar must have children before it is measured.
        setMeasuredDimension(widthMeasureSpec, resolveSize(children.maxOf { it.heightUsed }, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvTitle.layout(0, tvTitle.marginTop)
        ivBack.layout(0, ivBack.marginTop)
        // Right-aligned: the icon's left edge is the bar's width minus its used width. It is laid
        // out even while hidden.
        ivSettings.layout(r - l - ivSettings.widthUsed, ivSettings.marginTop)
    }
}
