/*
 * A custom-drawn switch whose only state is isChecked. A tap flips it, and each real change
 * redraws the view and then calls the listener. When the parent sets no size, it measures 44dp by
 * 24dp.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.getColor

/**
 * On/off switch: a rounded track (brand colour when on) with a white knob; a tap toggles it.
 */
class SlideSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: ((Boolean) -> Unit)? = null

    var isChecked = false
        set(value) {
            // Assigning the current value returns early, with no redraw and no listener call;
            // changes made in code still reach the listener, not just taps.
            if (field == value) return
            field = value
            invalidate()
            listener?.invoke(value)
        }

    init {
        click { isChecked = !isChecked }
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize(44.dp, widthMeasureSpec), resolveSize(24.dp, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        paint.color = getColor(if (isChecked) R.color.brand else R.color.background_divider)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, paint)
        paint.color = Color.WHITE
        // The knob's centre sits r in from one end: x = r when off, width - r when on, with radius
        // r - 2dp. E.g. a 24dp-high view has a 12dp track radius and a 10dp knob, leaving a 2dp
        // rim.
        canvas.drawCircle(if (isChecked) width - r else r, r, r - 2.dp, paint)
    }
}
