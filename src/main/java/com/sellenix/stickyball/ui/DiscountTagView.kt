/*
 * Wraps the discount tag layout in a FrameLayout that can be built either from code or from XML.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.sellenix.stickyball.R

class DiscountTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing true attaches the inflated views directly as children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.ui_view_discount_tag, this, true)
    }
}
