/*
 * Shows the payment result screen, a PayResultLayout drawn edge to edge, with the base helper
 * applying system insets using its default argument.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.PayResultLayout

class PayResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(PayResultLayout(this))
        applySystemInset()
    }
}
