/*
 * A tab-bar cell that stacks an icon above a small label, centred, with 16dp of top padding.
 * setIcon keeps both icon ids and sets a drawable built from them. setSelectedState then swaps in
 * the matching single resource and colour directly, so callers drive the selected look through
 * that method. Clicks report tabIndex to the listener.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.selectorColor
import com.sellenix.stickyball.base.selectorDrawable
import com.sellenix.stickyball.base.wrapContent

class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val iconView = AppCompatImageView(context).also {
        it.layoutParams = LayoutParams(23.dp, 23.dp)
        it.scaleType = ImageView.ScaleType.FIT_XY
    }
    private val textView = AppCompatTextView(context).apply {
        layoutParams = marginLayoutParams(wrapContent, wrapContent).apply {
            setMargins(0, 6.dp, 0, 0)
        }
        textSize = 10f
        // The label colour comes from selectorColor over text_17 and brand until setSelectedState
        // sets a fixed colour.
        setTextColor(selectorColor(R.color.text_17, R.color.brand))
        gravity = Gravity.CENTER
    }
    private var selectedIcon = 0
    private var normalIcon = 0
    /**
     * This stays -1 until the owner sets it, so a click before then reports -1.
     */
    var tabIndex = -1

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(0, 16.dp, 0, 0)

        addView(iconView)
        addView(textView)
    }

    fun setIcon(@DrawableRes normal: Int, @DrawableRes selected: Int) {
        selectedIcon = selected
        normalIcon = normal
        iconView.setImageDrawable(selectorDrawable(normal, selected))
    }

    fun setTitle(@StringRes titleRes: Int) {
        textView.setText(titleRes)
    }

    fun setSelectedState(isSelected: Boolean) {
        // This relies on setIcon having run first, since both ids are 0 before then.
        iconView.setImageResource(if (isSelected) selectedIcon else normalIcon)
        textView.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.brand else R.color.text_17))
    }

    fun setOnTabClickListener(action: (Int) -> Unit) {
        // This replaces any click listener set earlier on this view.
        setOnClickListener {
            action(tabIndex)
        }
    }
}
