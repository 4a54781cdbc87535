/*
 * Dialog button callbacks: only onPositive must be implemented, and onNegative defaults to doing
 * nothing.
 */
package com.sellenix.stickyball.ui

interface OnDialogListener {
    fun onNegative() {}
    fun onPositive()
}
