/*
 * Builds the home screen by hand: a gradient title, a two-tab strip, a swiping pager with one page
 * per exercise type, and a friend button in the bottom-right corner. The child views are created
 * in property initializers, so their declaration order matters. Swiping the pager reports the page
 * index to the activity's MainViewModel, and TabLayoutMediator keeps the tabs and pages in step.
 * Measuring gives the pager the height left by the title and tabs, and layout stacks title, tabs
 * and pager from the top.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.navFriend
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.imageView
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.viewPager2
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.model.ExerciseType
import com.sellenix.stickyball.viewmodel.MainViewModel

@SuppressLint("ViewConstructor")
class HomeLayout(context: Context) : ViewGroup(context) {
    /**
     * Scoped to the hosting activity, so the context must be a ComponentActivity and this is the
     * same instance the activity's other views get. It is resolved lazily, on first use in the
     * page callback.
     */
    private val viewModel: MainViewModel by (context as ComponentActivity).viewModels()
    private val tvLabel = textView(matchParent, wrapContent) {
        this.setPadding(0, 0, 0, 12.dp)
        this.setText(R.string.label_nn)
        this.setBackgroundResource(R.drawable.bg_radial_gradient)
        this.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL
        this.textColor = R.color.text_white
        this.setFontWeight(700)
    }
    private val pageAdapter = HomePagerAdapter()
    /**
     * Declared before tabLayout because tabLayout's initializer hands pager2 to TabLayoutMediator,
     * which needs the adapter to be set already when attach runs.
     */
    private val pager2 = viewPager2 {
        this.adapter = pageAdapter
        pageAdapter.submitList(ExerciseType.ALL)
        this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.setTabPosition(position)
            }
        })
    }
    private val tabLayout = TabLayout(context).also {
        it.layoutParams = marginLayoutParams(matchParent, 38.dp)
        it.setBackgroundColor(Color.TRANSPARENT)
        addView(it)
        it.setSelectedTabIndicatorColor(it.getColor(R.color.brand))
        it.tabMode = TabLayout.MODE_FIXED
        it.tabGravity = TabLayout.GRAVITY_FILL
        it.isTabIndicatorFullWidth = true
        it.setTabTextColors(it.getColor(R.color.text_7), it.getColor(R.color.text_1))
        // Position 0 gets the in-work title, and every later position gets the expired title.
        TabLayoutMediator(it, pager2) { tab, pos ->
            tab.setText(if (pos == 0) R.string.tab_in_work else R.string.tab_expired)
        }.attach()
    }

    private val btnFriend = imageView {
        this.setMargins(right = (-1).dp, bottom = 24.dp)
        this.setImageResource(R.drawable.ic_home_friend)
        this.click {
            context.navFriend()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(tvLabel, widthMeasureSpec, heightMeasureSpec)
        measureChild(tabLayout, widthMeasureSpec, heightMeasureSpec)
        // The heights used by the title and tabs count as already taken, so the pager is limited
        // to the height left below them.
        measureChildWithMargins(
            pager2,
            widthMeasureSpec, 0,
            heightMeasureSpec, tvLabel.heightUsed + tabLayout.heightUsed
        )
        measureChild(btnFriend, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Coordinates are relative to this view, so r - l and b - t give its own width and height when
     * placing the button.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvLabel.layout(0, 0)
        tabLayout.layout(0, tvLabel.bottom)
        pager2.layout(0, tabLayout.bottom)
        // Friend button sits in the bottom-right corner
        btnFriend.layout(r - l - btnFriend.widthUsed, b - t - btnFriend.heightUsed)
    }
}
