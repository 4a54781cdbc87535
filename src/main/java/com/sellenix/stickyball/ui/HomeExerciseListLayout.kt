/*
 * Shows a five-column grid of cities above a pull-to-refresh list of exercises, with an
 * empty-state text in the same area as the list. Choosing a city writes its position into
 * cityIndexData; the observer of that value marks the city as selected and starts a coroutine that
 * loads the exercise list for that city's code and the current page type. refreshJob holds the
 * running load, and each new load cancels the one before it. A successful payment or a positive
 * UserHelper.create value reloads the current city, and onMeasure and onLayout place the list and
 * the text directly below the city grid.
 */
package com.sellenix.stickyball.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.PayResultActivity
import com.sellenix.stickyball.base.addExerciseCardDecoration
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.model.ExerciseType
import com.sellenix.stickyball.util.CityManager
import com.sellenix.stickyball.util.PayManager
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.MainViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeExerciseListLayout(context: Context) : ViewGroup(context), Refreshable {
    /**
     * The context must be a ComponentActivity, so the view model is shared with the activity; any
     * other context makes this cast throw.
     */
    private val viewModel by (context as ComponentActivity).viewModels<MainViewModel>()
    private var pageType = ExerciseType.ACTIVE
    /**
     * Holds the selected city's position and is shared with cityAdapter; each new value reselects
     * the city and reloads the list.
     */
    private val cityIndexData = MutableLiveData<Int>()
    private val cityAdapter = CityAdapter(cityIndexData)
    private val rvCity: RecyclerView
    private val exerciseAdapter = ExerciseAdapter()
    internal val rvExercise: RecyclerView
    private val swipeRefreshLayout: SwipeRefreshLayout
    private val tvEmpty: AppCompatTextView
    /**
     * Position highlighted last, so selectCity can clear it; it starts at 0, matching the first
     * index set in setPageType.
     */
    private var lastIndex = 0
    private var refreshJob: Job? = null

    init {
        rvCity = recyclerView(matchParent, wrapContent) {
            setPadding(8.dp, 0, 8.dp, 0)
            adapter = cityAdapter
            layoutManager = GridLayoutManager(context, 5)
        }

        rvExercise = recyclerView {
            addExerciseCardDecoration()
            adapter = exerciseAdapter
        }

        swipeRefreshLayout = SwipeRefreshLayout(context).apply {
            layoutParams = marginLayoutParams(matchParent, matchParent)
            addView(rvExercise)
            setOnRefreshListener {
                // With no city chosen yet, the first city (index 0) is loaded.
                refreshExercise(cityIndexData.value ?: 0)
            }
            this@HomeExerciseListLayout.addView(this)
        }

        tvEmpty = textView(matchParent, matchParent) {
            setMargins(16.dp, right = 16.dp)
            textSize = 16f
            textColor = R.color.text_9
            gravity = Gravity.CENTER_HORIZONTAL
            setText(R.string.activity_empty_tip)
            // Puts the text a third of the way down its own height; a 900px-tall view gets 300px
            // top padding.
            if (isLaidOut && !isLayoutRequested) {
                setPadding(0, measuredHeight / 3, 0, 0)
            } else {
                // Before the first layout measuredHeight is still 0, so the padding waits for the
                // first layout pass and the listener then removes itself so it runs once.
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        setPadding(0, measuredHeight / 3, 0, 0)
                    }
                })
            }
            isVisible = false
        }
        layoutParams = marginLayoutParams(matchParent, matchParent)
        // The observers below need the context to also be a LifecycleOwner, so they stop with that
        // owner.
        val owner = context as LifecycleOwner
        cityIndexData.observe(owner) { index ->
            selectCity(index)
            refreshExercise(index)
        }
        PayManager.paySuccess.observe(owner) {
            if (it) {
                refresh()
                // 支付后弹出结果页面
                val i = Intent(context, PayResultActivity::class.java)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(i)
                // Resetting to false means a later observer is not handed the old true value and
                // does not open the result page again.
                PayManager.paySuccess.value = false
            }
        }
        UserHelper.create.observe(owner) {
            if (it > 0) {
                refresh()
            }
        }
    }

    override fun refresh() {
        // A swipe turns the spinner on by itself; a refresh started from code has to turn it on
        // here.
        swipeRefreshLayout.isRefreshing = true
        refreshExercise(cityIndexData.value ?: 0)
    }

    // 选中指定城市，取消上次选中的城市
    private fun selectCity(index: Int) {
        // 通知更新选中状态
        cityAdapter.notifyItemChanged(lastIndex, false)
        // The true and false payloads let the adapter rebind only the selection state of the two
        // rows.
        cityAdapter.notifyItemChanged(index, true)
        lastIndex = index
    }

    private fun refreshExercise(index: Int) {
        // An index outside the current city list, or a city with no code, starts no load.
        cityAdapter.currentList.getOrNull(index)?.code?.let {
            val owner = context as LifecycleOwner
            // A newer refresh replaces an older one still loading, so a late result of another
            // city does not replace the list.
            refreshJob?.cancel()
            refreshJob = owner.lifecycleScope.launch {
                val list = viewModel.queryExerciseList(it, pageType.expired).toMutableList()
                // The list handed to the adapter is never empty: an EMPTY item stands in for no
                // results, and otherwise a FOOTER item closes the list.
                if (list.isEmpty()) {
                    list.add(ExerciseBean.EMPTY)
                } else {
                    list.add(ExerciseBean.FOOTER)
                }
                exerciseAdapter.submitList(list)
                swipeRefreshLayout.isRefreshing = false
                // 滚动到顶部
                if ((UserHelper.create.value ?: 0) > 0) {
                    // The scroll is delayed 200 ms so it comes after the submitted list has been
                    // applied.
                    postDelayed({
                        rvExercise.scrollToPosition(0)
                    }, 200L)
                    // Clearing the count keeps later refreshes from scrolling to the top again.
                    UserHelper.create.value = 0
                }
            }
        }
    }

    fun setPageType(type: ExerciseType) {
        pageType = type
        CityManager.cities.observe(context as LifecycleOwner) {
            cityAdapter.submitList(it)
            // Each new city list selects position 0, and that selection loads the first city's
            // exercises.
            cityIndexData.value = 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(rvCity, widthMeasureSpec, heightMeasureSpec)
        // The list and the empty text get the height left over after the city grid, passed as
        // height already used.
        measureChildWithMargins(
            swipeRefreshLayout,
            widthMeasureSpec,
            0,
            heightMeasureSpec,
            rvCity.heightUsed
        )
        measureChildWithMargins(
            tvEmpty,
            widthMeasureSpec,
            0,
            heightMeasureSpec,
            rvCity.heightUsed
        )
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The grid is placed at the top, and the list and text both start at its bottom edge.
        rvCity.layout(0, 0)
        swipeRefreshLayout.layout(0, rvCity.bottom)
        tvEmpty.layout(0, rvCity.bottom)
    }
}
