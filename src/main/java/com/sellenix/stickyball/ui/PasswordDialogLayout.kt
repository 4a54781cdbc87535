/*
 * A hand-measured dialog body that stacks a title, the content text and a password field, then a
 * horizontal divider and a row of cancel and confirm buttons split by a vertical divider.
 * onMeasure sizes each child and sums the heights of the stacked rows. onLayout then places each
 * row below the previous child's bottom, offset by its top margin. Button clicks go to the
 * OnPasswordListener given to setListener, and confirm passes along the field's text. The keyboard
 * is requested for the password field once the layout is attached to a window.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.marginTop

import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.editText
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showInputKeyboard
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.view
import com.sellenix.stickyball.base.withExactlyMode
import com.sellenix.stickyball.base.toRipple

class PasswordDialogLayout(context: Context) : ViewGroup(context) {

	private val tvTitle = textView {
		setMargins(24.dp, 26.dp, 24.dp)
		textColor = R.color.text_5
		setTextSize(16F)
		setText(R.string.me_menu_teen)
	}
	private val tvContent = textView {
		setMargins(24.dp, 8.dp, 24.dp)
		textColor = R.color.text_2
		setTextSize(14F)
		setText("设置密码")
	}
	private val etPassword = editText(matchParent, wrapContent) {
		setMargins(24.dp, 8.dp, 24.dp)
		setPadding(16.dp, 8.dp, 16.dp, 8.dp)
		// The password variation masks the typed characters.
		inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
		applyShapeDrawable(8.dpf, R.color.background_gray)
	}
	private val hDivider = view(matchParent, 0.5.dp) {
		setMargins(top = 26.dp)
		setBackgroundColor(getColor(R.color.background_divider))
	}
	private val btnHeight = 48.dp
	private val vDivider = view(0.5.dp, btnHeight) {
		setBackgroundColor(getColor(R.color.background_divider))
	}
	private val btnNegative = textView(matchParent, btnHeight) {
		setText(R.string.cancel)
		textColor = R.color.text_5
		setTextSize(16F)
		gravity = Gravity.CENTER
		// only the bottom-left corner is rounded
		val radii = floatArrayOf(0F, 0F, 0F, 0F, 0F, 0F, 16.dpf, 16.dpf)
		// cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
		// only the last pair here is non-zero; the same radii are handed to toRipple.
		background = GradientDrawable().apply { cornerRadii = radii }
			.toRipple(context, radii)
		// listener is read at click time, so it can be set after construction; until it is set,
		// the click does nothing.
		click { listener?.onNegative() }
	}
	private val btnPositive = textView(matchParent, btnHeight) {
		setText(R.string.confirm)
		textColor = R.color.text_6
		setTextSize(16F)
		gravity = Gravity.CENTER
		// only the bottom-right corner is rounded
		val radii = floatArrayOf(0F, 0F, 0F, 0F, 16.dpf, 16.dpf, 0F, 0F)
		background = GradientDrawable().apply { cornerRadii = radii }
			.toRipple(context, radii)
		// A null text becomes an empty string, so onPositive is never handed null.
		click { listener?.onPositive(etPassword.text?.toString() ?: "") }
	}

	/**
	 * Stays null until setListener is called.
	 */
	private var listener: OnPasswordListener? = null

	fun setContent(content: String) {
		tvContent.text = content
	}

	fun setListener(listener: OnPasswordListener) {
		this.listener = listener
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Requested on attach rather than in init, once the field belongs to a window.
		etPassword.showInputKeyboard()
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		measureChildWithMargins(tvTitle, widthMeasureSpec, 0, heightMeasureSpec, 0)
		measureChildWithMargins(tvContent, widthMeasureSpec, 0, heightMeasureSpec, 0)
		measureChildWithMargins(etPassword, widthMeasureSpec, 0, heightMeasureSpec, 0)
		measureChild(hDivider, widthMeasureSpec, heightMeasureSpec)
		measureChild(vDivider, widthMeasureSpec, heightMeasureSpec)
		// the two buttons share the row, each taking half the width minus the divider
		val halfMode = (MeasureSpec.getSize(widthMeasureSpec) / 2 - vDivider.measuredWidth).withExactlyMode()
		measureChild(btnNegative, halfMode, heightMeasureSpec)
		measureChild(btnPositive, halfMode, heightMeasureSpec)
		// btnPositive stands in for the whole button row in the height sum; the total of
		// heightUsed is resolved against the height spec.
		setMeasuredDimension(widthMeasureSpec, listOf(
			tvTitle, tvContent, etPassword, hDivider, btnPositive
		).map { it.heightUsed }.sum().let { resolveSize(it, heightMeasureSpec) })
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		// Children are placed in this view's own coordinates, so the center comes from the width r
		// - l and not from l.
		val centerX = (r - l) / 2
		val startX = 0
		tvTitle.layout(centerX - tvTitle.halfWidth, tvTitle.marginTop)
		tvContent.layout(centerX - tvContent.halfWidth, tvTitle.bottom + tvContent.marginTop)
		etPassword.layout(centerX - etPassword.halfWidth, tvContent.bottom + etPassword.marginTop)
		// The divider and the button row start at the left edge rather than being centered.
		hDivider.layout(startX, etPassword.bottom + hDivider.marginTop)
		btnNegative.layout(startX, hDivider.bottom)
		vDivider.layout(startX + btnNegative.widthUsed, hDivider.bottom)
		// Confirm starts after the cancel button's used width plus the vertical divider's used
		// width.
		btnPositive.layout(startX + btnNegative.widthUsed + vDivider.widthUsed, hDivider.bottom)
	}
}
