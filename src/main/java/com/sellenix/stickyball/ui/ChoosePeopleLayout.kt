/*
 * Offers a three-button picker for 2, 3 or 4 people and works like the yes/no picker. A shared
 * ball drawable is moved into the overlay of the clicked button, and currentIndex records the
 * choice. peopleHeadcount maps that index through peopleCount to the chosen number. onLayout
 * spreads the buttons so the first touches the left edge and the last ends at the right.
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

class ChoosePeopleLayout(context: Context) : ViewGroup(context) {
    private var currentIndex = 0
    private val buttonHeight = 40.dp
    /**
     * This must be declared above buttons because generatePeopleButton reads it during
     * initialisation. Index i of this array is the count shown on button i.
     */
    private val peopleCount = arrayOf(2, 3, 4)
    private val buttons = arrayOf(generatePeopleButton(0), generatePeopleButton(1), generatePeopleButton(2))
    private val ball = ContextCompat.getDrawable(context, R.drawable.ic_create_ball)!!.apply {
        bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
        // The ball is offset 8dp from the left and centred on the 40dp button height.
        bounds.offset(8.dp, buttonHeight / 2 - intrinsicHeight / 2)
    }

    private fun generatePeopleButton(index: Int) = textView(85.dp, buttonHeight) {
        textSize = 14f
        textColor = R.color.text_9
        setFontWeight(400)
        gravity = Gravity.CENTER
        // Each label is the create_people_button string formatted with that button's count.
        text = resources.getString(R.string.create_people_button, peopleCount[index])
        applyShapeDrawable(6.dpf, solid = R.color.background_normal, stroke = R.color.stroke_1, strokeWidth = 2.dp)
        click { select(index) }
    }

    /**
     * The default is 2, because init selects index 0.
     */
    val peopleHeadcount: Int
        get() = peopleCount[currentIndex]

    /**
     * The ball is removed from the old button before it is added to the new one, so exactly one
     * overlay holds it.
     */
    private fun select(index: Int) {
        buttons[currentIndex].overlay.remove(ball)
        buttons[index].overlay.add(ball)
        currentIndex = index
    }

    init {
        layoutParams = marginLayoutParams(matchParent, buttonHeight)
        select(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The width left over after all children is split into buttons.size - 1 equal gaps. For
        // example, a width of 1080 and three buttons of 255 give (1080 - 765) / 2 = 157, so x is
        // 0, 412 and 824. Integer division can leave one pixel unused at the right.
        val spacing = (r - l - children.fold(0) { i, v -> i + v.measuredWidth}) / (buttons.size - 1)
        children.fold(0) { acc, v ->
            v.layout(acc, 0)
            acc + v.measuredWidth + spacing
        }
    }
}
