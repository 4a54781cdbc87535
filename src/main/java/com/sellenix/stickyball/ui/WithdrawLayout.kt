/*
 * Builds the wallet withdraw screen in code and lays it out as a vertical stack: title bar, amount
 * label, amount field, a fee tip with an "all" link beside it, then a withdraw button. The host
 * passes the balance in cents through setBalance, and the "all" link copies it into the field in
 * yuan. Tapping the button runs withdraw, which needs the host context to be both an Activity and
 * a LifecycleOwner. On success the request closes the host Activity with RESULT_OK.
 */
package com.sellenix.stickyball.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.MoneyInputFilter
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.editText
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.util.AliAuth
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.viewModels
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class WithdrawLayout(context: Context) : ViewGroup(context) {

    private val api: ApiViewModel by viewModels()

    private val titleBar = TitleBar(context).apply {
        tvTitle.setText(R.string.my_wallet_withdraw)
        this@WithdrawLayout.addView(this)
    }

    private val tvLabel = textView {
        setMargins(28.dp, 24.dp)
        setTextSize(16f)
        textColor = R.color.text_20
        setText(R.string.my_wallet_withdraw_amount)
    }

    private val etAmount = editText(matchParent, wrapContent) {
        setMargins(28.dp, 24.dp, 28.dp)
        setInputType(InputType.TYPE_CLASS_PHONE)
        filters = arrayOf(MoneyInputFilter())
        setTextSize(24f)
        textColor = R.color.text_20
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_withdraw_rmb, 0, 0, 0)
        compoundDrawablePadding = 5.dp
        backgroundTintList = ColorStateList.valueOf(getColor(R.color.background_3))
        hint = "0.00"
    }

    private val tvTip = textView {
        setMargins(28.dp, 10.dp)
        setTextSize(11f)
        textColor = R.color.text_21
        setText(R.string.my_wallet_withdraw_fee)
    }

    private val tvAll = textView {
        setMargins(28.dp, 10.dp)
        setTextSize(11f)
        textColor = R.color.text_22
        setText(R.string.my_wallet_withdraw_all)
        click {
            // balance is held in cents, so 12345 becomes "123.45", with a point in every locale so
            // that withdraw can parse it.
            etAmount.setText(String.format(Locale.US, "%.2f", balance / 100.0F), TextView.BufferType.EDITABLE)
        }
    }

    private val btnWithdraw = textView {
        setMargins(top = 24.dp, right = 20.dp)
        setPadding(30.dp, 9.dp, 30.dp, 9.dp)
        setTextSize(14f)
        textColor = R.color.text_23
        setText(R.string.my_wallet_withdraw_ali)
        applyShapeDrawable(40.dpf, R.color.background_5)
        click { withdraw() }
    }

    private fun withdraw() {
        // Without Ali authorization the auth flow is opened and nothing is sent, so the user has
        // to tap the button again once it is done.
        if (!UserHelper.isAliAuth()) {
            AliAuth.openAuthScheme(context as Activity)
            return
        }
        // amount in cents
        val amount = etAmount.text.toString().toFloatOrNull()?.times(100)?.roundToInt() ?: return
        // Empty or unparseable text has already returned silently. roundToInt is used instead of
        // truncation so that float error just under a whole cent does not drop it. The accepted
        // range is 0.30 to 2000.00 in yuan: "0.30" gives 30 and passes, "0.29" gives 29 and fails,
        // and "2000.01" gives 200001 and fails.
        if (amount < 30 || amount > 200000) {
            showToast(R.string.my_wallet_withdraw_amount_tip)
            return
        }
        (context as LifecycleOwner).lifecycleScope.launch {
            // Only the success flag is read, so a failed request leaves the screen open with no
            // message from this code.
            val (_, isSuccess) = api.withdraw(context, amount)
            if (isSuccess) {
                showToast(R.string.my_wallet_withdraw_success)
                (context as Activity).apply {
                    // Reports RESULT_OK to whoever started the Activity, then closes it.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Held in cents and 0 until setBalance is called, so tapping "all" earlier fills in "0.00".
     */
    private var balance = 0

    fun setBalance(balance: Int) {
        this.balance = balance
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measureChildWithMargins casts each child's layout params to MarginLayoutParams, so every
        // child must carry them.
        children.forEach {
            measureChildWithMargins(
                it,
                widthMeasureSpec, 0,
                heightMeasureSpec, 0
            )
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each view below the title bar sits under the previous view's bottom plus its own top
        // margin. For example, tvLabel's top is titleBar.bottom + 24dp.
        titleBar.layout(0, 0)
        tvLabel.layout(
            tvLabel.marginLeft,
            titleBar.bottom + tvLabel.marginTop
        )
        etAmount.layout(
            etAmount.marginLeft,
            tvLabel.bottom + etAmount.marginTop
        )
        tvTip.layout(
            tvTip.marginLeft,
            etAmount.bottom + tvTip.marginTop
        )
        // Shares the tip's row and starts where the tip text ends.
        tvAll.layout(
            tvTip.right,
            etAmount.bottom + tvAll.marginTop
        )
        // Uses this view's own width (r - l) because onLayout receives parent coordinates while
        // children are placed relative to this view.
        btnWithdraw.layout(
            r - l - btnWithdraw.widthUsed,
            tvTip.bottom + btnWithdraw.marginTop
        )
    }
}
