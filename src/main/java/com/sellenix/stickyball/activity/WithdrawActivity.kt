/*
 * Shows the withdrawal screen and copies the shared balance into its layout.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.WithdrawLayout
import com.sellenix.stickyball.util.UserHelper

class WithdrawActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val layout = WithdrawLayout(this)
        setContentView(layout)
        applySystemInset()
        // Observed with this activity as owner, so balance values written by WalletActivity's
        // query reach the layout.
        UserHelper.balance.observe(this) { layout.setBalance(it) }
    }
}
