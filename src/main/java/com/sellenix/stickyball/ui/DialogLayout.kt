/*
 * Builds the app's two-button confirmation dialogs. DialogLayout is a hand-measured view with a
 * title, optional body text, a rule and a row of negative and positive buttons. The showDialog
 * extensions put that view inside a MaterialAlertDialog, fill its texts and route button taps and
 * cancel to callbacks. The remaining functions are presets that pass string resources, where 0 as
 * content means no body text.
 */
package com.sellenix.stickyball.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.marginTop
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.base.LinkSpan
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.linkTextColor
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.toRipple
import com.sellenix.stickyball.base.view
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.withExactlyMode

class DialogLayout(context:Context):ViewGroup(context) {
    private val tvTitle = textView {
        setMargins(24.dp,26.dp,24.dp)
        textColor = R.color.text_5
        textSize = 16f
    }
    private val tvContent = textView {
        setMargins(24.dp,8.dp,24.dp)
        textColor = R.color.text_2
        textSize = 14f
        // The link colour and LinkMovementMethod let spans in the content be tapped, such as those
        // in the privacy dialog.
        linkTextColor = R.color.text_link
        movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * Horizontal rule above the buttons, 26dp below the content.
     */
    private val hDivider = view(matchParent, 0.5.dp){ setMargins(top = 26.dp);setBackgroundColor(getColor(R.color.background_divider)) }
    private val btnHeight = 48.dp
    /**
     * Vertical rule between the two buttons, as tall as they are.
     */
    private val vDivider = view(0.5.dp, btnHeight){setBackgroundColor(getColor(R.color.background_divider)) }
    private val btnNegative = textView(matchParent,btnHeight) {
        textColor = R.color.text_5
        textSize = 16f
        gravity = Gravity.CENTER
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the bottom-left corner is rounded to match the dialog's 16dp corner; the positive
        // button below rounds the bottom-right pair.
        val radii = floatArrayOf(0f,0f,0f,0f,0f,0f,16.dpf,16.dpf)
        background = GradientDrawable().apply { setCornerRadii(radii) }.toRipple(context, radii)
        // Until setListener is called the listener is null and a tap does nothing.
        click { listener?.onNegative() }
    }
    private val btnPositive = textView(matchParent,btnHeight) {
        textColor = R.color.text_6
        textSize = 16f
        gravity = Gravity.CENTER
        val radii = floatArrayOf(0f,0f,0f,0f,16.dpf,16.dpf,0f,0f)
        background = GradientDrawable().apply { setCornerRadii(radii) }.toRipple(context, radii)
        click { listener?.onPositive() }
    }

    private var listener:OnDialogListener? = null

    fun setCustomAttributes(title:CharSequence,content:CharSequence,positive: CharSequence,negative: CharSequence) {
        tvTitle.text = title
        // An empty content hides the body with GONE; an empty negative label hides the negative
        // button the same way.
        tvContent.visibility = if(content.isNotEmpty()) View.VISIBLE else View.GONE
        tvContent.text = content
        btnPositive.text = positive
        btnNegative.text = negative
        btnNegative.visibility = if(negative.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setListener(listener:OnDialogListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildWithMargins(tvTitle,widthMeasureSpec,0,heightMeasureSpec,0)
        measureChildWithMargins(tvContent,widthMeasureSpec,0,heightMeasureSpec,0)
        measureChild(hDivider,widthMeasureSpec,heightMeasureSpec)
        measureChild(vDivider,widthMeasureSpec,heightMeasureSpec)
        // Each button gets half the width less the divider: at 600px wide with a 1px divider, each
        // one is forced to exactly 299px.
        val btnWidth = View.MeasureSpec.getSize(widthMeasureSpec) / 2 - vDivider.measuredWidth
        measureChild(btnNegative,btnWidth.withExactlyMode(),heightMeasureSpec)
        measureChild(btnPositive,btnWidth.withExactlyMode(),heightMeasureSpec)
        // Height sums the title, content, top rule and one button; the negative button and the
        // vertical rule share the button row, so they are not counted again.
        setMeasuredDimension(widthMeasureSpec, resolveSize(sequenceOf(tvTitle,tvContent,hDivider,btnPositive).fold(0){acc,it-> acc + it.heightUsed }, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Title and content are centred on this x by subtracting half their width.
        val midX = (r - l) / 2
        tvTitle.layout(midX - tvTitle.halfWidth, tvTitle.marginTop)
        tvContent.layout(midX - tvContent.halfWidth, tvTitle.bottom + tvContent.marginTop)
        // The rule sits below the used heights of the title and content, plus its own top margin.
        hDivider.layout(0,hDivider.marginTop + tvTitle.heightUsed + tvContent.heightUsed)
        btnNegative.layout(0,hDivider.bottom)
        vDivider.layout(btnNegative.widthUsed,hDivider.bottom)
        btnPositive.layout(btnNegative.widthUsed + vDivider.widthUsed,hDivider.bottom)
    }
}

/**
 * Resolves resource IDs to strings, and content 0 becomes an empty string, which hides the body;
 * cancelable stays true and there is no negative action.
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
    // A 16dp rounded background, with zero top and bottom insets so it fits the content view's
    // height.
    val dialog = MaterialAlertDialogBuilder(this).setBackground(GradientDrawable().apply {
        setColor(getColor(R.color.background_normal))
        cornerRadius = 16.dpf
    }).setBackgroundInsetTop(0).setBackgroundInsetBottom(0).setView(view).setCancelable(cancelable).create()
    view.setCustomAttributes(title, content, positive, negative)
    // Each button runs its callback first and then dismisses the dialog.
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
    // A back press or outside tap cancels the dialog and runs negativeAction; dismiss from the
    // negative button does not reach this listener, so negativeAction runs once per close.
    dialog.setOnCancelListener {
        negativeAction?.invoke()
    }
    dialog.show()
    // Dims what lies behind the dialog to 60 percent.
    dialog.window?.setDimAmount(0.6f)
    return dialog
}

fun Context.showPrivacyDialog(action: () -> Unit, negativeAction: () -> Unit): Dialog {
    val title = getString(R.string.dialog_privacy_title)
    // Each link's start index is read before its label is appended, so the span covers just that
    // label; with a 20-character lead text and a 4-character label, the span runs from 20 to 24.
    val content = SpannableStringBuilder().apply {
        append(getString(R.string.dialog_privacy_content))
        LinkSpan(WebActivity.AGREEMENT).let {
            val len = length
            append(getString(R.string.login_service))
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
    showDialog(R.string.help_title, R.string.help_content, R.string.help_confirm, R.string.cancel) {
        // The confirm button puts a fixed text on the clipboard.
        copyWechat()
    }
}

/**
 * Sets a fixed plain-text clip as the primary clip, replacing whatever was there.
 */
private fun Context.copyWechat() {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
        primaryClip = ClipData.newPlainText("label", "example_support")
    }
}

fun Context.showCancelConfirmDialog(action: () -> Unit) {
    // Passing 0 as content gives a title-only dialog, and the logout dialog below works the same
    // way.
    showDialog(R.string.cancel_confirm_title, 0, R.string.confirm, R.string.cancel, action)
}

fun Context.showRemoveUserDialog(action: () -> Unit) {
    showDialog(R.string.remove_user_title, R.string.remove_user_content, R.string.confirm, R.string.cancel, action)
}

fun Context.showLogoutDialog(action: () -> Unit) {
    showDialog(R.string.logout_dialog_title, 0, R.string.confirm, R.string.cancel, action)
}
