/*
 * Shows the wallet screen and refreshes the shared balance twice: once on creation, and again
 * whenever an activity started through withdrawLauncher returns RESULT_OK.
 */
package com.sellenix.stickyball.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.WalletLayout
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class WalletActivity : BaseActivity() {
    private val api by viewModels<ApiViewModel>()
    // Refreshes the balance after a successful withdrawal
    val withdrawLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, such as a cancelled screen, leaves the stored balance
            // unchanged.
            if (it.resultCode == RESULT_OK) queryBalance()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(WalletLayout(this))
        applySystemInset()
        queryBalance()
    }

    private fun queryBalance() {
        // Runs in lifecycleScope, so the query is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            val (resp, balance) = api.queryWalletBalance(this@WalletActivity)
            // A failed response keeps the previous balance, and a successful one is converted with
            // toInt before it is stored for observers.
            if (resp.isSuccess()) UserHelper.balance.value = balance.toInt()
        }
    }
}
