/*
 * Shows a non-cancelable Material alert dialog whose body is a PasswordDialogLayout carrying the
 * given content text. The listener is attached only after create, because it needs the dialog in
 * order to dismiss it. Confirm passes the typed password to action and then dismisses, while
 * cancel only dismisses. The dim amount is set after show, and the dialog is returned.
 */
@file:JvmName("PasswordDialogLayoutKt")

package com.sellenix.stickyball.ui

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dpf

fun Context.showPasswordDialog(
		content: String,
		action: (String) -> Unit
): Dialog {
	val layout = PasswordDialogLayout(this).apply { setContent(content) }
	val dialog = MaterialAlertDialogBuilder(this)
		.setBackground(GradientDrawable()
			.apply {
				setColor(this@showPasswordDialog.getColor(R.color.background_normal))
				cornerRadius = 16.dpf
			})
		.setBackgroundInsetTop(0)
		.setBackgroundInsetBottom(0)
		.setView(layout)
		.setCancelable(false)
		.create()
	layout.setListener(object : OnPasswordListener {
		override fun onPositive(password: String) {
			action(password)
			dialog.dismiss()
		}

		override fun onNegative() {
			dialog.dismiss()
		}
	})
	dialog.show()
	dialog.window?.setDimAmount(0.6F)
	return dialog
}
