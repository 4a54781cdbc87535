/*
 * Builds and shows a rounded Material alert dialog holding two trade-risk tips, each with its
 * leading label styled black and bold. "Know" only dismisses the dialog, while "not show again"
 * first runs the caller's callback and then dismisses. The window is sized to 85% of the screen
 * width and dimmed at 0.6. The dialog is returned already showing.
 */
package com.sellenix.stickyball.reservation.detail

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.expandTouchDelegate
import com.sellenix.stickyball.base.dpf

/**
 * 交易风险提示弹窗（可选择“不再展示”）
 *
 * 文本为 2 行（每行首段关键词加粗）
 */
class TransactionRiskTipsDialog {
    companion object {
        /**
         * Styles the half-open range [startIndex, endIndex). EXCLUSIVE_EXCLUSIVE keeps the spans
         * from growing over text inserted at either edge.
         */
        private fun format(input: String, startIndex: Int, endIndex: Int): Spannable {
            val sp = SpannableString(input)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#000000"))
            val boldSpan = StyleSpan(Typeface.BOLD)
            sp.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sp
        }

        /**
         * @param activity 宿主 Activity
         * @param doNotShowAgainBlock 点击“不再展示”时的回调
         */
        fun show(
            activity: AppCompatActivity,
            doNotShowAgainBlock: () -> Unit
        ): Dialog {
            // Inflated without a parent because the dialog supplies the container.
            val root = LayoutInflater.from(activity).inflate(
                R.layout.dialog_transaction_risk_tips,
                null
            )

            val tvKnow: TextView = root.findViewById(R.id.tv_know)
            val tvNotShowAgain: TextView = root.findViewById(R.id.tv_not_show_again)
            // OR-ing adds the underline while keeping the existing paint flags.
            tvNotShowAgain.paintFlags = tvNotShowAgain.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tvNotShowAgain.expandTouchDelegate()
            val tvTips1: TextView = root.findViewById(R.id.tv_tips_1)
            val tvTips2: TextView = root.findViewById(R.id.tv_tips_2)

            tvTips1.text = format(
                input = "担保交易：资金先进入黏球球平台，订单完成后再支付陪练",
                startIndex = 0,
                endIndex = "担保交易：".length
            )

            tvTips2.text = format(
                input = "爽约赔付：如陪练爽约，平台提供全额退款或陪练重选",
                startIndex = 0,
                endIndex = "爽约赔付：".length
            )

            val dialog = MaterialAlertDialogBuilder(activity).apply {
                val background = GradientDrawable().also {
                    it.setColor(activity.getColor(R.color.background_normal))
                    it.cornerRadius = 10.dpf
                }
                setBackground(background)
                // Zero insets let the rounded background sit flush with the content top and
                // bottom.
                setBackgroundInsetTop(0)
                setBackgroundInsetBottom(0)
                setView(root)
                setCancelable(true)
            }.create()

            // Listeners are attached after create() because they need the dialog reference.
            tvKnow.setOnClickListener { dialog.dismiss() }
            tvNotShowAgain.setOnClickListener {
                // The callback runs before the dismiss.
                doNotShowAgainBlock()
                dialog.dismiss()
            }

            dialog.show()

            // Window sizing runs after show(), once the window is set up. On a 1080 px wide screen
            // this gives a width of 918 px.
            dialog.window?.setDimAmount(0.6f)
            val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
            dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            return dialog
        }
    }
}
