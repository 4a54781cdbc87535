/*
 * Overrides ImageSpan's sizing and drawing so the image is centred on the midpoint of the font's
 * ascent and descent. getSize reports the drawable's right edge as the width. When given font
 * metrics, it also stretches the line's metrics to fit the image around that midpoint. draw shifts
 * the canvas so the image lands on the same midpoint.
 */
package com.sellenix.stickyball.util.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * An ImageSpan drawn centred on the text line instead of on the baseline.
 */
class CenterImageSpan : ImageSpan {

    constructor(context: Context, @DrawableRes resId: Int) : super(context, resId)

    constructor(context: Context, bitmap: Bitmap) : super(context, bitmap)

    constructor(drawable: Drawable) : super(drawable)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            // ascent is negative, so this midpoint lies above the baseline. E.g. ascent -28 and
            // descent 8 give center -10, and a 40px image then sets ascent -30 and descent 10.
            val center = (fontFm.descent + fontFm.ascent) / 2
            fm.ascent = center - rect.height() / 2
            fm.descent = center + rect.height() / 2
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        // save and restore undo the translate, so text and spans drawn after this one keep their
        // own position.
        canvas.save()
        val fm = paint.fontMetricsInt
        // This is the same midpoint as in getSize, as a canvas offset: with baseline y = 100,
        // center -10 and a 40px image, the image's top lands at 100 - 10 - 20 = 70.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
