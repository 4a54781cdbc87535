package com.sellenix.stickyball.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.base.LinkSpan
import com.sellenix.stickyball.base.dpf

/**
 * A content id of 0 means no body text, so it becomes an empty string instead of a resource
 * lookup.
 */
fun Context.showDialog(title: Int, content: Int, positive: Int, negative: Int, action: () -> Unit): Dialog {
    return showDialog(
        getString(title),
        if (content == 0) "" else getString(content),
        getString(positive),
        getString(negative),
        action = action
    )
}

fun Context.showDialog(
    title: CharSequence,
    content: CharSequence,
    positive: CharSequence,
    negative: CharSequence,
    cancelable: Boolean = true,
    action: () -> Unit,
    negativeAction: (() -> Unit)? = null,
): Dialog {
    val view = DialogLayout(this)
    val dialog = MaterialAlertDialogBuilder(this).setBackground(GradientDrawable().apply {
        setColor(getColor(R.color.background_normal))
        cornerRadius = 16.dpf
    }).setBackgroundInsetTop(0).setBackgroundInsetBottom(0).setView(view).setCancelable(cancelable).create()
    view.setCustomAttributes(title, content, positive, negative)
    // Both buttons run their callback before dismissing, so the callback still sees the dialog as
    // showing.
    view.setListener(object : OnDialogListener {
        override fun onPositive() {
            action()
            dialog.dismiss()
        }

        override fun onNegative() {
            negativeAction?.invoke()
            dialog.dismiss()
        }
    })
    // Back press or outside tap runs the negative callback too, so callers see one outcome for any
    // non-positive exit.
    dialog.setOnCancelListener {
        negativeAction?.invoke()
    }
    dialog.show()
    // The dim amount is set after show(), once the window is available.
    dialog.window?.setDimAmount(0.6f)
    return dialog
}

fun Context.showPrivacyDialog(action: () -> Unit, negativeAction: () -> Unit): Dialog {
    val title = getString(R.string.dialog_privacy_title)
    val content = SpannableStringBuilder().apply {
        append(getString(R.string.dialog_privacy_content))
        LinkSpan(WebActivity.AGREEMENT).let {
            val len = length
            append(getString(R.string.login_service))
            // Each link span covers only the text appended since len, so the agreement and privacy
            // links stay separate.
            setSpan(it, len, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        append(getString(R.string.and))
        LinkSpan(WebActivity.PRIVACY).let {
            val len = length
            append(getString(R.string.login_privacy))
            setSpan(it, len, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }.let { SpannedString(it) }
    val positive = getString(R.string.dialog_privacy_confirm)
    val negative = getString(R.string.dialog_privacy_cancel)
    return showDialog(title, content, positive, negative, action = action, negativeAction = negativeAction)
}

fun Context.showHelpDialog() {
    // The positive button copies the support contact to the clipboard.
    showDialog(R.string.help_title, R.string.help_content, R.string.help_confirm, R.string.cancel) {
        copyWechat()
    }
}

private fun Context.copyWechat() {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
        primaryClip = ClipData.newPlainText("label", "example_support")
    }
}

fun Context.showCancelConfirmDialog(action: () -> Unit) {
    // Passing 0 as content shows a title-only confirmation.
    showDialog(R.string.cancel_confirm_title, 0, R.string.confirm, R.string.cancel, action)
}

fun Context.showRemoveUserDialog(action: () -> Unit) {
    showDialog(R.string.remove_user_title, R.string.remove_user_content, R.string.confirm, R.string.cancel, action)
}

fun Context.showLogoutDialog(action: () -> Unit) {
    showDialog(R.string.logout_dialog_title, 0, R.string.confirm, R.string.cancel, action)
}
