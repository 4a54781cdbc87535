/*
 * dismiss() only runs the callback last passed to setDismissListener; until one is set, it does
 * nothing.
 */
package com.sellenix.stickyball.base

import android.content.Context
import android.view.ViewGroup

abstract class BaseSheetLayout constructor(context: Context) : ViewGroup(context) {

    private var dismissCallback: () -> Unit = {}

    fun setDismissListener(listener: () -> Unit) {
        dismissCallback = listener
    }

    fun dismiss() {
        dismissCallback()
    }

}
