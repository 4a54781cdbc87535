/*
 * Shows a screen built entirely in code from AboutLayout, drawn edge to edge, with system insets
 * applied after the content view is set.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.AboutLayout

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(AboutLayout(this))
        applySystemInset()
    }
}
