/*
 * Callback for a password prompt; implementing the cancel callback is optional.
 */
package com.sellenix.stickyball.ui

interface OnPasswordListener {

	fun onPositive(password: String)

	fun onNegative() {}
}
