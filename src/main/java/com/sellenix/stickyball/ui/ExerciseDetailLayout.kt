/*
 * Stacks a TitleBar above a ScrollView that holds an ExerciseDetailContainer, and bind and
 * appendComments only forward to that container. The title bar is measured first. Its used height
 * is then passed as used height when measuring the scroll view, so the scroll view gets exactly
 * the space below the bar.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.ScrollView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.http.ExerciseCommentBean

class ExerciseDetailLayout(context: Context) : ViewGroup(context) {
    private val titleBar = TitleBar(context).apply {
        tvTitle.setText(R.string.activity_detail_title)
        // The bar adds itself to this layout, while the container is added to the scroll view
        // instead.
        this@ExerciseDetailLayout.addView(this)
    }
    private val container = ExerciseDetailContainer(context).apply {
        // With a wrap-content height the container can grow taller than the screen, which is what
        // lets the ScrollView scroll it.
        layoutParams = marginLayoutParams(matchParent, wrapContent)
    }
    private val scrollView = ScrollView(context).apply {
        layoutParams = marginLayoutParams(matchParent, matchParent)
        addView(container)
        this@ExerciseDetailLayout.addView(this)
    }

    init {
        setBackgroundResource(R.color.background_4)
    }

    /**
     * A failed query gives null, which leaves the shown detail unchanged.
     */
    fun bind(data: ExerciseBean?) {
        container.bind(data ?: return)
    }

    fun appendComments(data: List<ExerciseCommentBean>) {
        container.appendComments(data)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        measureChildWithMargins(scrollView, widthMeasureSpec, 0, heightMeasureSpec, titleBar.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        // titleBar.bottom is only valid after the bar's layout on the line above, so this order
        // must hold.
        scrollView.layout(0, titleBar.bottom)
    }
}
