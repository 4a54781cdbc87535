/*
 * Shows one waiting exercise as a fixed-width tile: a rounded box with the joined-over-required
 * headcount and, beneath it, the one-line title. Data arrives through bind, which stores the bean
 * that the click handler later reads, so taps before any bind do nothing. onMeasure measures both
 * children and sums their used heights; onLayout then stacks the box at the top and the title
 * below it.
 */
package com.sellenix.stickyball.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.util.ChannelManager

/**
 * 展示还在等待中的项目
 */
class WaitingCard(context: Context) : ViewGroup(context) {
    private val card: AppCompatTextView = textView(matchParent, 40.dp) {
        setTextSize(16f)
        textColor = R.color.text_11
        setFontWeight(400)
        setTypeface(Typeface.DEFAULT_BOLD)
        gravity = Gravity.CENTER
        applyShapeDrawable(
            6.dpf,
            R.color.background_normal,
            R.color.stroke_1, 2.dp
        )
        // Tapping sends the bound title and id through ChannelManager and then closes the host, so
        // this view must be built with an Activity context or the cast fails.
        click {
            bean?.let {
                ChannelManager.sendBallMessage(it.title, it.id)
                (context as Activity).finish()
            }
        }
    }
    private val tvTitle: AppCompatTextView = textView(matchParent, wrapContent){
        setMargins(0, 4.dp, 0, 0)
        setPadding(12.dp, 0, 12.dp, 0)
        setTextSize(12f)
        textColor = R.color.text_white
        setFontWeight(400)
        gravity = Gravity.CENTER
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
    private var bean: ExerciseBean? = null

    init {
        layoutParams = marginLayoutParams(104.dp, wrapContent)
        setMargins(4.dp, 0, 4.dp, 0)
    }

    fun bind(data: ExerciseBean) {
        bean = data
        tvTitle.text = data.title
        // For example, 3 involved of 5 required shows "3/5".
        card.text = "${data.involvedHeadcount}/${data.requiredHeadcount}"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            widthMeasureSpec,
            resolveSize(card.heightUsed + tvTitle.heightUsed, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        card.layout(0, 0)
        // The title's 4dp top margin from its setup is added here by hand, so the gap under the
        // box comes from the layout params, not from padding.
        val top = card.bottom + ((tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 
            0
        )
        tvTitle.layout(0, top)
    }

}
