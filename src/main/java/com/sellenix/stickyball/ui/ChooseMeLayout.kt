/*
 * Offers a two-button yes/no picker made of fixed-size buttons. A shared ball drawable sits in the
 * overlay of the selected button to mark the choice. Clicking a button calls select, which moves
 * the ball and updates currentIndex, and meJoin reports that index. onLayout places the buttons
 * left to right with a computed gap.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView

class ChooseMeLayout(context: Context) : ViewGroup(context) {
    private var currentIndex = 0
    private val buttonWidth = 85.dp
    private val buttonHeight = 40.dp
    /**
     * Property initializers run top to bottom, so buttonWidth and buttonHeight must stay declared
     * above this array because generateChoiceButton reads them.
     */
    private val buttons = arrayOf(
        generateChoiceButton(0, "是"),
        generateChoiceButton(1, "否")
    )
    /**
     * The ball keeps its intrinsic size and sits 8dp from the left, centred vertically in the
     * button. For example, a height of 120px and an intrinsic height of 48 give y = 36.
     */
    private val ball = ContextCompat.getDrawable(context, R.drawable.ic_create_ball)!!.apply {
        bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
        bounds.offset(8.dp, buttonHeight / 2 - intrinsicHeight / 2)
    }

    private fun generateChoiceButton(index: Int, title: String) = textView(buttonWidth, buttonHeight) {
        textSize = 14f
        textColor = R.color.text_9
        setFontWeight(400)
        gravity = Gravity.CENTER
        text = title
        applyShapeDrawable(6.dpf, solid = R.color.background_normal, stroke = R.color.stroke_1, strokeWidth = 2.dp)
        click { select(index) }
    }

    /**
     * Returns 0 when the button labelled 是 is selected and 1 for 否.
     */
    val meJoin: Int
        get() = currentIndex

    /**
     * The ball is removed from the old overlay before it is added to the new one, so only one
     * button shows it. Selecting the current index removes the ball and adds it back, which
     * changes nothing.
     */
    private fun select(index: Int) {
        buttons[currentIndex].overlay.remove(ball)
        buttons[index].overlay.add(ball)
        currentIndex = index
    }

    init {
        layoutParams = marginLayoutParams(matchParent, buttonHeight)
        // Preselects the first option. This has to run after ball is initialised, which the
        // declaration order ensures.
        select(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each child has fixed 85dp×40dp layout params, so the buttons measure to that size.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // spacing is computed for three button slots
        val spacing = (r - l - buttonWidth * 3) / 2
        // Each child is placed at the running x, which then advances by its width plus the
        // spacing. For example, a width of 1080 and buttons of 255 give a spacing of 157 and x
        // positions 0 and 412.
        children.fold(0) { acc, v ->
            v.layout(acc, 0)
            acc + v.measuredWidth + spacing
        }
    }
}
