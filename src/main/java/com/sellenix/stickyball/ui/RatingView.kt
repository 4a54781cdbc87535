/*
 * Inflates view_rating_bar, then adds five ImageViews to its ratingContainer. Their size and
 * spacing come from the iconSize and space attributes, 24dp and 4dp by default. Every assignment
 * to rating redraws all five stars. A tap on a star, when the view is enabled, sets rating and
 * then calls the listener from setOnRatingChanged; setting rating in code never calls it.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp

/**
 * Five stars for a score from 0 to 50, 10 per star (5 shows a half star). Tapping a star sets the
 * score to that star; a disabled view only shows the score.
 */
class RatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: LinearLayout
    private var listener: ((Int) -> Unit)? = null

    var rating = 0
        set(value) {
            field = value
            // Star i (counting from 0) is full from (i+1)*10 and half from i*10+5. E.g. 35 gives
            // full, full, full, half, outline; above 50 all five are full, and below 5 none are.
            container.children.forEachIndexed { i, star ->
                (star as ImageView).setImageResource(
                    when {
                        value >= (i + 1) * 10 -> R.drawable.ic_star_filled
                        value >= i * 10 + 5 -> R.drawable.ic_star_half
                        else -> R.drawable.ic_star_outline
                    }
                )
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rating_bar, this, true)
        container = findViewById(R.id.ratingContainer)
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatingView)
        val iconSize = a.getDimensionPixelSize(R.styleable.RatingView_iconSize, 24.dp)
        val space = a.getDimensionPixelSize(R.styleable.RatingView_space, 4.dp)
        a.recycle()
        for (i in 0 until 5) {
            container.addView(ImageView(context).apply {
                // Only stars after the first get a start margin, so the space falls between stars
                // and not before the first.
                layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply { if (i > 0) marginStart = space }
                scaleType = ImageView.ScaleType.FIT_CENTER
                click {
                    // isEnabled is read at tap time, so enabling or disabling the view later takes
                    // effect without rebuilding the stars.
                    if (this@RatingView.isEnabled) {
                        rating = (i + 1) * 10
                        listener?.invoke(rating)
                    }
                }
            })
        }
        // The stars need an image, and only the setter sets one, over container.children. The
        // field's initial 0 skips the setter, so without this call the stars would stay blank
        // until rating is assigned.
        rating = 0
    }

    fun setOnRatingChanged(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
