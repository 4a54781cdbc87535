/*
 * Shows wallet history on a BalanceLayout. onCreate installs the layout and then queries
 * ApiViewModel in a lifecycle-bound coroutine, which binds the response to that layout, so the
 * layout must be assigned before the query starts.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.BalanceLayout
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class BalanceActivity : BaseActivity() {

    private lateinit var layout: BalanceLayout

    private val api by viewModels<ApiViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        layout = BalanceLayout(this)
        setContentView(layout)
        applySystemInset()
        queryWalletHistory()
    }

    private fun queryWalletHistory() {
        lifecycleScope.launch {
            // Only the second component of the result is used, and lifecycleScope cancels this
            // call if the activity is destroyed first.
            val (_, rsp) = api.queryWalletHistory(this@BalanceActivity)
            layout.bind(rsp)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.decorView.setBackgroundColor(getColor(R.color.background_4))
    }
}
