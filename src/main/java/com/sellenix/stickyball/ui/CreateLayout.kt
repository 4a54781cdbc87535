/*
 * A screen with a title bar on top and a scroll view filling the rest, which scrolls the creation
 * form container. The title bar and the scroll view add themselves to this group inside their
 * initializers. The container is added only to the scroll view.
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
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.wrapContent

class CreateLayout(context: Context):ViewGroup(context){
    private val titleBar = TitleBar(context).apply {
        ivBack.setImageResource(R.drawable.ic_back_white)
        tvTitle.textColor = R.color.text_white
        tvTitle.setText(R.string.create_title)
        this@CreateLayout.addView(this)
    }
    private val container = CreateContainer(context).apply {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
    }
    /**
     * Declared after container, so the container already exists when it is added here.
     */
    private val scrollView = ScrollView(context).apply {
        layoutParams = marginLayoutParams( matchParent, matchParent)
        addView(container)
        this@CreateLayout.addView(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar,widthMeasureSpec,heightMeasureSpec)
        // Passing the title bar's used height as heightUsed leaves the scroll view only the space
        // below it.
        measureChildWithMargins(scrollView,widthMeasureSpec,0,heightMeasureSpec,titleBar.heightUsed)
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0,0)
        scrollView.layout(0,titleBar.bottom)
    }

}
