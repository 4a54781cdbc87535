/*
 * Draws the wallet summary card: a balance label and a detail link along the top, and the large
 * balance figure and a withdraw button along the bottom. The balance text is driven by
 * UserHelper.balance, observed from init with the context as lifecycle owner, so it updates while
 * that owner is active. The two buttons start other screens, and the withdraw one relies on the
 * host being WalletActivity. onLayout pins each child to a corner of the card using its margins
 * and used size.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.setPadding
import androidx.lifecycle.LifecycleOwner
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.BalanceActivity
import com.sellenix.stickyball.activity.WalletActivity
import com.sellenix.stickyball.activity.WithdrawActivity
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.util.displayPrice

@SuppressLint("ViewConstructor")
class WalletCardLayout(context: Context) : ViewGroup(context) {

    private val tvBalanceLabel: AppCompatTextView =
        textView {
            setMargins(
                16.dp,
                24.dp, 0, 0
            )
            setTextSize(13f)
            textColor = R.color.text_18
            setText(R.string.my_wallet_balance)
        }
    private val tvDetail: AppCompatTextView =
        textView {
            setMargins(0, 12.dp, 0, 0)
            setPadding(12.dp)
            setTextSize(12f)
            textColor = R.color.text_18
            setText(R.string.my_wallet_detail)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_wallet_more, 0
            )
            setCompoundDrawablePadding(2.dp)
            gravity = Gravity.CENTER_VERTICAL
            click {
                // BalanceActivity is opened directly; when the view was built from a non-Activity
                // context, NEW_TASK is added because starting an activity from such a context
                // requires it.
                val intent = Intent(context, BalanceActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    private val tvBalance: AppCompatTextView =
        textView {
            setMargins(
                20.dp,
                0, 0, 16.dp
            )
            setTextSize(32f)
            textColor = R.color.text_white
        }
    private val btnWithdraw: AppCompatTextView =
        textView {
            setMargins(
                0, 0,
                16.dp,
                16.dp
            )
            setPadding(
                24.dp,
                8.dp, 24.dp, 8.dp
            )
            setTextSize(12f)
            textColor = R.color.text_19
            setText(R.string.my_wallet_withdraw)
            gravity = Gravity.CENTER
            applyShapeDrawable(
                30.dpf,
                R.color.background_normal
            )
            // The result comes back through the host's withdrawLauncher, so this cast fails for
            // any host other than WalletActivity.
            click {
                (context as WalletActivity).withdrawLauncher.launch(Intent(context, WithdrawActivity::class.java))
            }
        }
    /**
     * Last value received from the observer; it is only assigned here.
     */
    private var balance = 0

    init {
        // Height is fixed at 160dp; width follows the parent.
        layoutParams = marginLayoutParams(matchParent, 160.dp)
        background = GradientStrokeDrawable(
            10.dpf, Color.parseColor("#0998F1"), 0.5.dpf,
            intArrayOf(
                Color.parseColor("#869EFD"),
                Color.WHITE, Color.parseColor("#718CFC")
            ),
            floatArrayOf(
                0f,
                0.35f,
                1f
            )
        )
        // Requires the context to be a LifecycleOwner; the observer is tied to that owner and
        // calls setBalance with each new value.
        UserHelper.balance.observe(context as LifecycleOwner) {
            setBalance(it)
        }
    }

    private fun setBalance(balance: Int) {
        this.balance = balance
        // Balance is an integer amount passed through displayPrice before formatting.
        tvBalance.text =
            context.getString(R.string.display_price_rmb, balance.displayPrice)
    }

    /**
     * Children are measured against the parent's specs, and the card passes those same specs to
     * setMeasuredDimension as its own size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvBalanceLabel.layout(
            (tvBalanceLabel.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            (tvBalanceLabel.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        )
        tvDetail.layout(
            (r - l) - tvDetail.widthUsed,
            (tvDetail.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        )
        tvBalance.layout((tvBalance.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            (b - t) - tvBalance.heightUsed)
        btnWithdraw.layout(
            (r - l) - btnWithdraw.widthUsed,
            (b - t) - btnWithdraw.heightUsed
        )
    }
}
