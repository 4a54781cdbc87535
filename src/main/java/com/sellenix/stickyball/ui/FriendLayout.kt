/*
 * Shows a TitleBar over a SwipeRefreshLayout that wraps a RecyclerView of exercise cards. Both
 * pull-to-refresh and refresh() call fetchData on the hosting FriendActivity, so the layout works
 * only when its context is that activity. Results come back through bind, which submits a copy of
 * the list with one extra row. The myself flag only swaps the title text.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.FriendActivity
import com.sellenix.stickyball.base.addExerciseCardDecoration
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.http.ExerciseBean

/**
 * Exercises friends take part in, or with [myself] the user's own; pull to refresh reloads them
 * through FriendActivity.
 */
class FriendLayout(context: Context) : ViewGroup(context), Refreshable {
    private val titleBar = TitleBar(context).apply {
        tvTitle.setText(R.string.friend_team)
        this@FriendLayout.addView(this)
    }
    private val exerciseAdapter = ExerciseAdapter()
    /**
     * The list is not attached here because it is added to swipeRefreshLayout below.
     */
    private val rvExercise = recyclerView(attachToParent = false) {
        addExerciseCardDecoration()
        adapter = exerciseAdapter
    }
    /**
     * This is public, and nothing in this class sets isRefreshing back to false.
     */
    val swipeRefreshLayout = SwipeRefreshLayout(context).apply {
        layoutParams = marginLayoutParams(matchParent, matchParent)
        addView(rvExercise)
        // The cast throws ClassCastException if the layout was created with any other context.
        setOnRefreshListener { (context as FriendActivity).fetchData() }
        this@FriendLayout.addView(this)
    }

    var myself = false
        set(value) {
            field = value
            titleBar.tvTitle.setText(if (value) R.string.me_menu_mine else R.string.friend_team)
        }

    init {
        setBackgroundResource(R.color.background_4)
    }

    /**
     * Like the home list: an empty result shows the EMPTY tip, otherwise a FOOTER row ends the list.
     */
    fun bind(data: List<ExerciseBean>) {
        // The copy leaves the caller's list untouched and gives ListAdapter a new instance, which
        // it needs before it diffs. E.g. three exercises become four rows ending in FOOTER, and an
        // empty result becomes one EMPTY row.
        exerciseAdapter.submitList(data.toMutableList().apply {
            add(if (isEmpty()) ExerciseBean.EMPTY else ExerciseBean.FOOTER)
        })
    }

    // Called by a card whose exercise was cancelled
    override fun refresh() {
        // The spinner is set by hand because setting isRefreshing in code does not fire the
        // OnRefreshListener.
        swipeRefreshLayout.isRefreshing = true
        (context as FriendActivity).fetchData()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        measureChildWithMargins(swipeRefreshLayout, widthMeasureSpec, 0, heightMeasureSpec, titleBar.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        // titleBar.bottom is only valid once the bar is laid out on the line above.
        swipeRefreshLayout.layout(0, titleBar.bottom)
    }
}
