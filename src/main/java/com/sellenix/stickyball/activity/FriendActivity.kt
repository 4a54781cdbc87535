/*
 * Shows an exercise list in a FriendLayout, filtered by a boolean extra. onCreate reads the flag,
 * builds the layout and calls fetchData. fetchData runs the query in lifecycleScope, binds the
 * result and then stops the swipe-refresh spinner.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.FriendLayout
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class FriendActivity : BaseActivity() {

    companion object {
        const val KEY_MYSELF = "myself"
    }

    private val api by viewModels<ApiViewModel>()
    private lateinit var layout: FriendLayout

    private var myself: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        myself = intent.getBooleanExtra(KEY_MYSELF, false)

        layout = FriendLayout(this)
        layout.myself = myself
        setContentView(layout)
        applySystemInset(applyBottom = false)
        fetchData()
    }

    fun fetchData() {
        lifecycleScope.launch {
            // The flag decides which of the last two arguments is 1: with myself true the call
            // passes (null, 1), otherwise (1, null).
            val (_, data) = api.queryExerciseList(this@FriendActivity,
                null, null,
                if(myself) null else 1, if(myself) 1 else null)
            layout.bind(data)
            layout.swipeRefreshLayout.isRefreshing = false
        }
    }

}
