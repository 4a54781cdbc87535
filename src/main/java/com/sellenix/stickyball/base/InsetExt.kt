/*
 * Applies window insets as padding or margin in place of the default fitting. Each helper
 * registers one listener that rewrites spacing on every inset dispatch and then returns the insets
 * unchanged, so child views still receive them. A later call on the same view replaces the earlier
 * listener.
 */
package com.sellenix.stickyball.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Padding goes on the content root and also covers the keyboard, so content moves above the IME
 * when it opens. Left and right insets are always applied, and disabled sides get zero padding,
 * which replaces any padding set in XML.
 */
fun Activity.applySystemInset(applyTop: Boolean = true, applyBottom: Boolean = true) {
    ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { view, insets ->
        insets.getInsets(WindowInsetsCompat.Type.systemBars() + WindowInsetsCompat.Type.ime()).apply {
            view.setPadding(left, if (applyTop) top else 0, right, if (applyBottom) bottom else 0)
        }
        insets
    }
}

/**
 * 拓展函数：应用系统 margin
 * @param applyTop 是否应用到顶部
 * @param applyBottom 是否应用到底部
 */
fun View.applySystemWindowInsetsMargin(applyTop: Boolean = false, applyBottom: Boolean = false) {
    // margin 和 padding 都会被覆盖掉，所以要获取旧值手动处理一下叠加
    val oldMargin = recordInitialMargin(this)

    // The margins are captured once, before the listener runs, so repeated dispatches do not
    // stack. With a topMargin of 16 and a 24px status bar, every pass sets 40, not 40 then 64.
    setOnApplyWindowInsetsListener { v, insets ->
        val windowInsets: WindowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val systemInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars(),
        )
        val topMargin = if (applyTop) systemInsets.top else 0
        val bottomMargin = if (applyBottom) systemInsets.bottom else 0
        (v.layoutParams as MarginLayoutParams).apply {
            this.topMargin = oldMargin.top + topMargin
            this.bottomMargin = oldMargin.bottom + bottomMargin
            // Assigning layoutParams back requests a new layout, so the changed margins take
            // effect.
            v.layoutParams = this
        }
        insets
    }
}

/**
 * 拓展函数：应用系统 padding
 * @param applyTop 是否应用到顶部
 * @param applyBottom 是否应用到底部
 */
fun View.applySystemWindowInsetsPadding(applyTop: Boolean = false, applyBottom: Boolean = false) {
    // margin 和 padding 都会被覆盖掉，所以要获取旧值手动处理一下叠加
    val oldPadding = recordInitialPadding(this)
    setOnApplyWindowInsetsListener { v, insets ->
        val windowInsets: WindowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val systemInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars(),
        )
        val topPadding = if (applyTop) systemInsets.top else 0
        val bottomPadding = if (applyBottom) systemInsets.bottom else 0
        // Left and right padding are read fresh on each pass, while top and bottom are rebuilt
        // from the recorded values plus the current inset.
        v.setPadding(
            paddingLeft,
            oldPadding.top + topPadding,
            paddingRight,
            oldPadding.bottom + bottomPadding,
        )
        insets
    }
}

/**
 * 记录 View 的 padding 初始值
 */
private fun recordInitialPadding(view: View) = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

/**
 * 记录 View 的 margin 初始值
 */
private fun recordInitialMargin(view: View) = Rect(
    (view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
    (view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
    (view.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
    (view.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0,
)
