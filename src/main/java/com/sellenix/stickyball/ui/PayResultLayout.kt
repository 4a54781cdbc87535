/*
 * Builds a fixed payment-result screen: a TitleBar above a centred success message and a tip, each
 * created in init with set text. onMeasure measures every child with margins and takes the
 * parent's specs as its own size. onLayout then chains the views from top to bottom, placing each
 * one below the previous view's bottom plus its own top margin.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent

/**
 * 支付结果
 */
class PayResultLayout(context: Context) : ViewGroup(context) {

    private val titleBar: TitleBar
    private val tvResult: AppCompatTextView // 支付结果
    private val tvTip: AppCompatTextView // 支付结果提示

    init {
        // 标题栏
        titleBar = TitleBar(context).apply {
            tvTitle.setText(R.string.pay_result)
            // Added first so it is the first child, and onLayout places it at the origin.
            this@PayResultLayout.addView(this)
        }

        // 支付结果
        tvResult = textView(matchParent, wrapContent) {
            setMargins(48.dp, 80.dp, 48.dp)
            textSize = 26F
            textColor = R.color.text_25
            setText(R.string.pay_success)
            gravity = Gravity.CENTER
        }

        // 支付结果提示
        tvTip = textView(matchParent, wrapContent) {
            setMargins(48.dp, 32.dp, 48.dp)
            textSize = 12F
            textColor = R.color.text_2
            setText(R.string.pay_result_tip)
            gravity = Gravity.CENTER
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        // Reads titleBar.bottom, so titleBar must be laid out on the line above before this runs.
        tvResult.layout(tvResult.marginLeft, titleBar.bottom + tvResult.marginTop)
        // Placed under tvResult. For example, if tvResult's bottom is 300px, tvTip's top is 300px
        // plus its 32dp margin.
        tvTip.layout(tvTip.marginLeft, tvResult.bottom + tvTip.marginTop)
    }
}
