/*
 * Shows the create screen by drawing CreateLayout edge to edge over a window background image,
 * with white status bar text.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat

import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.CreateLayout

class CreateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = CreateLayout(this)
        setContentView(view)
        // applyBottom = false leaves the bottom system inset unapplied.
        applySystemInset(applyBottom = false)
        //把StatusBar文字颜色改成白色，沉浸式的背景图将会用白字
        WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The window background is set here so that it shows behind the edge-to-edge content.
        window.setBackgroundDrawableResource(R.drawable.bg_create)
    }
}
