/*
 * A FrameLayout that fills itself with the tag layout when constructed; attachToRoot true makes
 * the inflated content its children.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.sellenix.stickyball.R

class CountDiscountTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :FrameLayout(context,attrs,defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.ui_view_count_discount_tag,this,true)
    }
}
