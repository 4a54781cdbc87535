/*
 * Shows one exercise's detail and its comments, and sends a logged-out user to the login screen.
 * The exercise id comes from a deep link's query parameter or else from the intent extra. Detail
 * and comments load through the view model in lifecycle-scoped coroutines and are bound into the
 * layout. A payment-success flag reloads only the detail, and Back reopens the main screen when it
 * is absent from the stack.
 */
package com.sellenix.stickyball.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.ExerciseDetailLayout
import com.sellenix.stickyball.ui.Refreshable
import com.sellenix.stickyball.util.ActivityStack
import com.sellenix.stickyball.util.PayManager
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.DetailViewModel
import kotlinx.coroutines.launch

class DetailActivity : AppCompatActivity(), Refreshable {

    /**
     * navDetail writes the id under this extra name.
     */
    companion object { const val KEY_ID = "id" }

    private lateinit var layout: ExerciseDetailLayout
    private val viewModel: DetailViewModel by viewModels()

    /**
     * Stays 0 when neither the deep link nor the extra supplies an id.
     */
    private var exerciseId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        layout = ExerciseDetailLayout(this)
        setContentView(layout)
        applySystemInset(applyBottom = false)

        if (!UserHelper.isLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(0, 0)
            finish()
        }

        // A deep link carries the exercise id as the "aid" query parameter
        val uriAid = intent?.data?.getQueryParameter("aid")?.toIntOrNull()
        // The deep-link value wins: "?aid=12" gives 12 even if the extra holds 5, while a
        // non-numeric aid falls back to the extra.
        exerciseId = uriAid ?: intent.getIntExtra(KEY_ID, 0)

        refresh()

        // The flag is reset to false after handling so the observer does not refresh again when
        // the value is redelivered. PayManager opens the result screen itself; the comments are
        // already shown, so only the detail is reloaded.
        PayManager.paySuccess.observe(this) {
            if (it) {
                queryDetail()
                PayManager.paySuccess.value = false
            }
        }
    }

    /**
     * Runs at startup and for Refreshable callers, loading the detail and the comments with cid
     * null.
     */
    override fun refresh() {
        queryDetail()
        queryComments()
    }

    private fun queryDetail() {
        lifecycleScope.launch {
            // The pair's first element is ignored, and the bean is stored in the view model before
            // the layout is bound.
            val (_, bean) = viewModel.queryExerciseDetail(this@DetailActivity, exerciseId)
            viewModel.exercise.value = bean
            layout.bind(bean)
        }
    }

    fun queryComments(cid: Int? = null) {
        lifecycleScope.launch {
            val (_, list) = viewModel.queryExerciseComment(this@DetailActivity, exerciseId, cid)
            // Results are appended, so each call adds to the comments already shown.
            layout.appendComments(list)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The main screen is started after finishing, so leaving a detail opened from a push or
        // link still lands somewhere.
        if (!ActivityStack.contains("MainActivity")) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }
}
