package com.sellenix.stickyball.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Rounded rectangle filled with [color] (0 = no fill) and outlined by a left-to-right gradient of
 * [colors] at [positions].
 */
class GradientStrokeDrawable(
    private val cornerRadius: Float,
    @ColorInt color: Int,
    strokeWidth: Float,
    private val colors: IntArray,
    private val positions: FloatArray,
) : Drawable() {
    /**
     * Colour 0 is fully transparent, so that fill draws nothing visible.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
    }
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        // The stroke is centred on the path, so the path is inset by half its width to stay inside.
        val inset = strokePaint.strokeWidth / 2
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        // The gradient spans the inset rect horizontally, and CLAMP holds the end colours beyond
        // it. positions must match colors in length. It is rebuilt on every bounds change.
        strokePaint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, colors, positions, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        // The fill goes first so the stroke is drawn over its edge.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
    }

    /**
     * Always translucent: the fill may be transparent and the corners leave the bounds uncovered.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
