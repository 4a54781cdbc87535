/*
 * Shows a bottom sheet with an exercise's price and lets the user pick ZHIFUBAO or WEIXIN as the
 * payment channel. Tapping the join button closes the sheet and asks ApiViewModel to join the
 * exercise with the chosen channel. The returned order is then passed to WechatManager or
 * PayManager. Callers must call setExercise before the button is tapped, because join returns
 * silently while data is null. selectPay keeps payChannel and the two items' selected flags in
 * step, and the custom onMeasure and onLayout stack the children vertically.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.BaseSheetLayout
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dragTitle
import com.sellenix.stickyball.base.getDrawable
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.selectorDrawable
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.http.JoinResponse
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.model.PayChannel.WEIXIN
import com.sellenix.stickyball.model.PayChannel.ZHIFUBAO
import com.sellenix.stickyball.util.PayManager
import com.sellenix.stickyball.util.WechatManager
import com.sellenix.stickyball.util.displayPrice
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.viewModels
import kotlinx.coroutines.launch

/**
 * 支付方式选择
 */
class PayAndJoinLayout(
    context: Context
) : BaseSheetLayout(context) {

    private val api by viewModels<ApiViewModel>() // 关联通用ViewModel

    private val tvTitle: AppCompatTextView // 标题
    private val tvPrice: AppCompatTextView // 价格
    private val aliPay: AppCompatTextView // 支付宝支付
    private val wechatPay: AppCompatTextView // 微信支付
    private val btnJoin: AppCompatTextView // 支付并参加

    /**
     * Stays null until setExercise runs, and join does nothing while it is null.
     */
    private var data: ExerciseBean? = null // 当前活动数据
    /**
     * Starts as ZHIFUBAO, and the selectPay call in init sets the same value so the matching item
     * is shown as selected.
     */
    private var payChannel = ZHIFUBAO // 当前支付渠道

    init {
        // 设置标题
        tvTitle = dragTitle(R.string.pay_dialog_title)

        // 设置价格
        tvPrice = textView(matchParent, wrapContent) {
            setMargins(top = 24.dp, bottom = 16.dp)
            textSize = 28F
            textColor = R.color.text_16
            gravity = Gravity.CENTER
        }

        // 设置支付方式
        aliPay = generatePayItemView(ZHIFUBAO, R.drawable.ic_pay_ali, R.string.ali_pay)
        wechatPay = generatePayItemView(WEIXIN, R.drawable.ic_pay_wechat, R.string.wechat_pay)

        // 支付并参加
        btnJoin = button(R.string.pay_and_join, primary = true) {
            setMargins(16.dp, 16.dp, 16.dp, 16.dp)
            setFontWeight(700)
            // 关闭弹窗并参加
            click { dismiss();join() }
        }

        // 设置默认支付方式
        selectPay(ZHIFUBAO)
    }

    private fun join() {
        val id = (data ?: return).id
        (context as LifecycleOwner).lifecycleScope.launch {
            // Only the response part of the pair is used. A null response ends the coroutine
            // without starting a payment.
            val (_, response) = api.joinExercise(context, id, payChannel)
            pay(payChannel, response ?: return@launch)
        }
    }

    private fun pay(payChannel: PayChannel, response: JoinResponse) {
        when (payChannel) {
            WEIXIN -> WechatManager.wechatPay(response)
            // Casts the context to Activity for PayManager and passes the order string from
            // response.aliOrderStr.
            ZHIFUBAO -> PayManager.launchAliPay(context as Activity, response.aliOrderStr)
        }
    }

    /**
     * Exactly one of the two items ends up selected, and that flag switches the radio selector
     * drawable on its end side.
     */
    private fun selectPay(payChannel: PayChannel) {
        this.payChannel = payChannel

        aliPay.isSelected = payChannel == ZHIFUBAO
        wechatPay.isSelected = payChannel == WEIXIN
    }

    private fun generatePayItemView(
        payChannel: PayChannel,
        @DrawableRes icon: Int,
        @StringRes title: Int
    ) = textView(matchParent, wrapContent) {
        setPadding(26.dp,8.dp,26.dp,8.dp)
        textSize = 12F
        textColor = R.color.text_1
        setText(title)
        // Puts the channel icon at the start and a selector between ic_radio_normal and
        // ic_radio_selected at the end, so isSelected set by selectPay changes the radio image.
        setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(icon), null, selectorDrawable(R.drawable.ic_radio_normal, R.drawable.ic_radio_selected), null)
        compoundDrawablePadding = 24.dp
        gravity = Gravity.CENTER_VERTICAL
        applySelectableItemBackground()

        click { selectPay(payChannel) }
    }

    @SuppressLint("SetTextI18n")
    fun setExercise(data: ExerciseBean) = this.apply {
        this.data = data

        // 绑定价格
        val price = context.getString(R.string.display_price_rmb, data.price.displayPrice)
        tvPrice.text = price
    }

    // 子控件纵向依次排列,高度为各子控件占用高度之和
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        // Adds up each child's heightUsed. For example, children using 40, 80 and 60 give 180, and
        // resolveSize then fits that to the parent's spec.
        val totalHeight = children.sumOf { it.heightUsed }
        setMeasuredDimension(widthMeasureSpec, resolveSize(totalHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        children.forEach {
            // Each child is placed at its left margin and at the running top plus its top margin.
            // top then advances by heightUsed, the same amount summed in onMeasure.
            it.layout(it.marginLeft, top + it.marginTop)
            top += it.heightUsed
        }
    }
}
