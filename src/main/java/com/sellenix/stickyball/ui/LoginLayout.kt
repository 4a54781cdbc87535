/*
 * Builds a phone-and-SMS-code login screen as a custom ViewGroup: a title and tip, phone and code
 * fields, a clear icon and send-code button overlaid on those fields, an agreement toggle with two
 * links, a login button and an optional one-click login entry. Text watchers and LiveData
 * observers on the activity-scoped LoginViewModel recompute whether the send and login buttons are
 * enabled. Sending a code and logging in run as coroutines in the view model's scope, and their
 * results come back as toasts or as a token handed to the hosting LoginActivity. The context is
 * cast to ComponentActivity, LifecycleOwner and LoginActivity, so it must be all three.
 */
package com.sellenix.stickyball.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.LoginActivity
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.base.LinkSpan
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.editText
import com.sellenix.stickyball.base.getString
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.hintTextColor
import com.sellenix.stickyball.base.imageView
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.linkTextColor
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.selectorDrawable
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showInputKeyboard
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginLayout(context: Context) : ViewGroup(context) {
    companion object {
        /**
         * Serves both as the input filter cap and as the exact length needed before a code can be
         * sent or login enabled.
         */
        const val LENGTH_OF_PHONE_NUMBER = 11
        /**
         * The code field has no length filter, so this is an exact match: 6 digits enables login,
         * while 5 or 7 leave it disabled.
         */
        const val LENGTH_OF_VERIFY_CODE = 6
    }
    private val tvLabel: AppCompatTextView
    private val tvTip: AppCompatTextView
    private val etPhone: AppCompatEditText
    private val ivClear: AppCompatImageView
    private val etCode: AppCompatEditText
    private val btnSendCode: AppCompatTextView
    private val tvAgree: AppCompatTextView
    private val btnLogin: AppCompatTextView
    private val btnOneClick: AppCompatTextView

    /**
     * The cast runs when the layout is constructed, and the view model is shared with the hosting
     * activity.
     */
    private val viewModel by (context as ComponentActivity).viewModels<LoginViewModel>()

    /**
     * Listeners set up below refer to views that are built later in this block; they are safe
     * because they only fire after init has finished.
     */
    init {
        tvLabel = textView {
            setMargins(top = 96.dp)
            textSize = 32f
            textColor = R.color.text_1
            setText(R.string.login_with_code)
        }
        tvTip = textView {
            setMargins(top = 10.dp)
            textSize = 13f
            textColor = R.color.text_2
            setText(R.string.login_with_code_tip)
        }
        etPhone = inputItem(R.drawable.ic_login_phone, R.string.login_phone_hint).apply {
            setMargins(16.dp, top = 32.dp, 16.dp)
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(LENGTH_OF_PHONE_NUMBER))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This runs on every edit, so clearing the field through ivClear also hides
                    // the icon and disables both buttons again.
                    ivClear.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                    checkSendCodeEnable()
                    checkLoginEnable()
                }
                override fun afterTextChanged(s: Editable?) { }
            })
            // Returning true consumes every editor action, not only IME_ACTION_NEXT, which sends
            // a code only when the send button would.
            setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT && btnSendCode.isEnabled) {
                    sendVerifyCode()
                }
                true
            }
        }
        ivClear = imageView {
            // Equal padding enlarges the tap area. onLayout then aligns the icon's right edge with
            // the phone field's right edge.
            16.dp.also { dp -> setPadding(dp, dp, dp, dp) }
            setImageResource(R.drawable.ic_clear)
            visibility = GONE
        }
        etCode = inputItem(R.drawable.ic_login_code, R.string.login_code_hint).apply {
            setMargins(16.dp, top = 24.dp, 16.dp)
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_GO
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkLoginEnable()
                }
                override fun afterTextChanged(s: Editable?) { }
            })
        }
        // onLayout places this button inside the code field instead of in the vertical stack.
        // checkSendCodeEnable drives its enabled state and its label.
        btnSendCode = button(R.string.login_send_code, width = wrapContent,
            height = 32.dp) {
            setMargins(right = 8.dp)
            setPadding(20.dp, 0,  20.dp, 0)
            textSize = 12f
            click {
                sendVerifyCode()
            }
        }
        tvAgree = textView(width = matchParent, height = wrapContent) {
            setMargins(top = 16.dp)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            textColor = R.color.text_5
            setCompoundDrawablesRelativeWithIntrinsicBounds(selectorDrawable(
                R.drawable.ic_radio_normal,
                R.drawable.ic_radio_selected), null, null, null)
            compoundDrawablePadding = 8.dp
            gravity = Gravity.CENTER_VERTICAL
            linkTextColor = R.color.text_link
            // Each span starts at the builder's length before its text is appended and ends at the
            // length after. For example, a 4-char agree string followed by a 6-char service string
            // gives the first LinkSpan the range 4..10.
            SpannableStringBuilder().run {
                append(getString(R.string.agree))
                var start = length
                append(getString(R.string.login_service))
                setSpan(
                    LinkSpan(WebActivity.AGREEMENT),
                    start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(getString(R.string.and))
                start = length
                append(getString(R.string.login_privacy))
                setSpan(
                    LinkSpan(WebActivity.PRIVACY), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }.run {
                text = this
            }
            // The selected state switches the radio selector drawable. It is also the agreement
            // flag that loginWithCode and the one-click button check, and each toggle is persisted
            // through UserHelper.
            click {
                isSelected = !isSelected
                checkLoginEnable()
                if (isSelected) {
                    UserHelper.setPrivacyAgreed()
                } else {
                    UserHelper.clearPrivacyAgreed()
                }
            }
            // Routes taps inside the LinkSpan ranges to those spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
        btnLogin = button(R.string.login, isEnabled = false) {
            setMargins(16.dp, top = 56.dp, 16.dp)
            letterSpacing = 0.6f
            click {
                loginWithCode()
            }
        }
        btnOneClick = textView(width = matchParent, height = wrapContent) {
            setMargins(top = 12.dp)
            setPadding(0, 16.dp, 0, 16.dp)
            textSize = 14f
            textColor = R.color.text_6
            setText(R.string.login_with_one_click)
            gravity = Gravity.CENTER
            applySelectableItemBackground()
            click {
                // Nothing happens unless the view model reports SIM support, which matches the
                // visibility set by the supportSim observer. If the agreement is unselected, the
                // text shakes instead.
                if (viewModel.supportSim.value == true) {
                    if (!tvAgree.isSelected) {
                        shakeAgreeText()
                    } else {
                        (context as LoginActivity).quickLogin()
                    }
                }
            }
        }
        ivClear.click {
            etPhone.text?.clear()
            etPhone.showInputKeyboard()
        }

        (context as LifecycleOwner).run {
            viewModel.countDownSeconds.observe(this, {
                checkSendCodeEnable()
            })
            viewModel.supportSim.observe(this, {
                btnOneClick.showOrHide(it == true)
            })
        }
    }

    /**
     * Shared builder for both fields: full width, 50dp tall, with a leading icon, a hint and a
     * shaped background.
     */
    private fun inputItem(icon: Int, hint: Int) =
        editText(width = matchParent, height = 50.dp) {
            setPadding(16.dp, 0, 16.dp, 0)
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            compoundDrawablePadding = 16.dp
            gravity = Gravity.CENTER_VERTICAL
            textSize = 13f
            textColor = R.color.text_3
            hintTextColor = R.color.text_4
            setHint(hint)
            applyShapeDrawable(solid = R.color.background_normal)
        }


    /**
     * Agreement is not checked here, so loginWithCode can still block an enabled button when
     * tvAgree is unselected.
     */
    private fun checkLoginEnable() {
        btnLogin.isEnabled =
            etPhone.text?.length == LENGTH_OF_PHONE_NUMBER &&
                    etCode.text?.length == LENGTH_OF_VERIFY_CODE
    }

    /**
     * The countdown starts in a child coroutine on the IO dispatcher, concurrently with the send
     * and whatever its outcome, so the button stays locked even after a failed send. The toast and
     * the focus move run once sendVerifyCode returns.
     */
    private fun sendVerifyCode() {
        viewModel.viewModelScope.launch {
            launch(Dispatchers.IO) {
                viewModel.countDown()
            }
            val sent = viewModel.sendVerifyCode(
                phone = etPhone.text?.toString() ?: ""
            )
            if (sent) {
                showToast(R.string.login_send_code_done)
                etCode.requestFocus()
            } else {
                showToast(R.string.login_send_code_error)
            }
        }
    }

    /**
     * The button is disabled before launching so repeated taps cannot start parallel logins. It is
     * re-enabled after smsLogin returns, whatever the result, and a non-null result passes its
     * token to LoginActivity.
     */
    private fun loginWithCode() {
        if (!tvAgree.isSelected) {
            shakeAgreeText()
            return
        }
        btnLogin.isEnabled = false
        viewModel.viewModelScope.launch {
            val result = viewModel.smsLogin(
                phone = etPhone.text?.toString() ?: "",
                code = etCode.text?.toString() ?: ""
            )
            btnLogin.isEnabled = true
            if (result != null) {
                (context as LoginActivity).saveToken(result.token)
            } else {
                showToast(R.string.login_code_error, R.drawable.ic_tip)
            }
        }
    }

    private fun shakeAgreeText() {
        // Moves the text 12dp right and back in 80ms. With repeatCount 5 the animation plays 6
        // times, about 480ms in all.
        ObjectAnimator.ofFloat(tvAgree, "translationX", 0f, 12.dpf, 0f).apply {
            duration = 80
            repeatCount = 5
        }.start()
    }

    /**
     * A null countdown counts as 0. With 30 seconds left the button is disabled and shows the
     * formatted count; at 0 it is enabled only when the phone field has 11 digits.
     */
    private fun checkSendCodeEnable() {
        val countDown = viewModel.countDownSeconds.value ?: 0
        btnSendCode.isEnabled = countDown == 0 && etPhone.text?.length == LENGTH_OF_PHONE_NUMBER
        if (countDown > 0) {
            btnSendCode.text = context.getString(R.string.login_send_code_count_down, countDown)
        } else {
            btnSendCode.setText(R.string.login_send_code)
        }
    }

    /**
     * Selects the agreement and opens the keyboard on the phone field. Unlike a tap on tvAgree, it
     * calls neither UserHelper nor checkLoginEnable.
     */
    fun privacyAgreed() {
        etPhone.showInputKeyboard()
        tvAgree.isSelected = true
    }

    /**
     * Each child is measured against the parent specs with no space marked as used.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (view in children) {
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Stacks all children except btnSendCode and ivClear from top to bottom, centered
     * horizontally, then overlays those two on the right end of their fields.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val centerX = (right - left) / 2

        val components = children.minus(btnSendCode).minus(ivClear)

        var height = 0
        for (view in components) {
            height += view.heightUsed
        }

        // When the content is taller than the available space, shift it up so the bottom stays visible
        val available = bottom - top - paddingTop - paddingBottom
        // Example: 700px of content in 600px of space gives an offset of -100, so the stack starts
        // 100px above the top and ends exactly at the bottom. Content that fits starts at 0.
        val offset = if (height > available) {
            available - height
        } else {
            0
        }

        var currentTop = offset

        for (view in components) {
            view.layout(centerX - view.halfWidth,
                currentTop + ((view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
            currentTop += view.heightUsed
        }
        // These two are placed after the stack because they read the edges and centers that
        // etPhone and etCode have just been given.
        ivClear.layout(
            etPhone.right - ivClear.widthUsed,
            etPhone.centerY - ivClear.halfHeight
        )
        btnSendCode.layout(
            etCode.right - btnSendCode.widthUsed,
            etCode.centerY - btnSendCode.halfHeight
        )
    }
}
