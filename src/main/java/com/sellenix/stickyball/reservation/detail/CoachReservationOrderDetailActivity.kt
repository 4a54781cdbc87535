/*
 * Shows one coach reservation order, picked by an int extra, and lets the user cancel it, book the
 * same coach again or rate it. onCreate inflates the binding, wires the click and rating
 * listeners, subscribes to the view model's LiveData and may show a one-time risk tips dialog. The
 * order itself is requested in onResume, so every return to the screen reloads it and the single
 * detail observer repaints all fields. A cancel goes through the view model, which reloads the
 * detail afterwards, so the result reaches the screen through that same observer.
 */
package com.sellenix.stickyball.reservation.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.activity.CoachDetailActivity
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.ActivityCoachReservationOrderDetailBinding
import com.sellenix.stickyball.util.toYuan
import com.tencent.mmkv.MMKV

class CoachReservationOrderDetailActivity : BaseActivity() {

    companion object {
        const val ORDER_ID = "ORDER_ID"
        /**
         * MMKV key for a global flag: once it is stored as true, the tips dialog is not shown
         * again for any order.
         */
        const val TRANSACTION_RISK_TIPS_SHOWED = "_transaction_risk_tips_showed_"

        /**
         * Callers should build the intent here so the extra uses the same key that mOrderId reads.
         */
        fun getIntent(context: Context, orderId: Int): Intent {
            return Intent(context, CoachReservationOrderDetailActivity::class.java).apply {
                putExtra(ORDER_ID, orderId)
            }
        }
    }

    private var mViewBinding: ActivityCoachReservationOrderDetailBinding? = null
    /**
     * With no intent or no extra this is 0, and 0 is still passed to every view model call
     * unchanged.
     */
    private val mOrderId by lazy { intent?.getIntExtra(ORDER_ID, 0) ?: 0 }
    /**
     * Scoped to this activity, so the view model and its LiveData survive configuration changes.
     */
    private val mViewModel: CoachReservationOrderDetailViewModel by lazy {
        ViewModelProvider(this)[CoachReservationOrderDetailViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCoachReservationOrderDetailBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(mViewBinding?.root)
        applySystemInset(true)
        // No load happens here; onResume requests the order after these listeners and observers
        // exist.
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        mViewBinding?.titleBar?.setTitle("订单详情")
        mViewBinding?.tvCancelOrder?.setOnClickListener {
            mViewModel.cancelOrder(mOrderId)
        }
        mViewBinding?.tvOrderAgain?.setOnClickListener {
            // 再次预约，进入教练详情
            val coachID = mViewModel.orderDetailResponse.value?.coachId
            val intent = Intent(this, CoachDetailActivity::class.java)
            intent.putExtra(CoachDetailActivity.KEY_COACH_ID, coachID)
            startActivity(intent)
            // Closes this detail so going back from the coach page skips it.
            finish()
        }
        // Any rating change opens the comment dialog with the order id and the current rating, or
        // 0 if the view is gone.
        mViewBinding?.ratingView?.setOnRatingChanged {
            // show Dialog to comment
            CommentDialogFragment.getInstance(
                mOrderId,
                mViewBinding?.ratingView?.rating ?: 0
            ).show(supportFragmentManager, "CommentDialogFragment")
        }
        val lightning = ResourcesCompat.getDrawable(resources, R.drawable.lightning, theme)
        // setCompoundDrawables draws nothing without bounds, so the 23dp square must be set first.
        lightning?.setBounds(0, 0, 23.dp, 23.dp)
        mViewBinding?.tvPointsCount?.setCompoundDrawables(lightning, null, null, null)
    }

    private fun initObserver() {
        // In the view model only a failed cancel sets this.
        mViewModel.errorMessage.observe(this) {
            showToast(it)
        }
        // Each emission overwrites every field, so a reload after a cancel or a resume repaints
        // the whole screen.
        mViewModel.orderDetailResponse.observe(this) {
            mViewBinding?.tvOrderState?.text = it.formatStateText()
            mViewBinding?.tvOrderPrice?.text = it.formatPrice()
            mViewBinding?.tvTime?.text = it.formatReservationTime()
            mViewBinding?.tvGoodName?.text = "${it.nick}网球陪练"
            mViewBinding?.tvGoodSpecification?.text = it.title
            mViewBinding?.tvContactName?.text = it.contactPerson
            mViewBinding?.tvContactPhone?.text = it.contactInfo

            // price is what is paid, after the points deduction
            mViewBinding?.tvPriceInfoPrice?.text = "¥${(it.price + it.pointsValue).toYuan}"
            mViewBinding?.tvPriceInfoFinalPrice?.text = it.formatPrice()
            mViewBinding?.tvOrderNumber?.text = it.id.toString()
            mViewBinding?.tvOrderCreateTime?.text = it.formatCreateOrderTime()
            mViewBinding?.tvPointsCount?.text = "${it.pointsEarned}积分"
            mViewBinding?.tvPointsDeduction?.text = it.formatPointsValue()
            // Visibility of the cancel button and the rating follows the order state on each
            // reload.
            mViewBinding?.tvCancelOrder?.showOrHide(it.canCancel())
            mViewBinding?.tvEvaluateTips?.showOrHide(it.canEvaluate())
            mViewBinding?.ratingView?.showOrHide(it.canEvaluate())
        }

    }

    private fun initData() {
        // The default of false means the dialog shows on the first visit; the flag is written only
        // inside the callback given to the dialog.
        if (!MMKV.defaultMMKV().decodeBool(TRANSACTION_RISK_TIPS_SHOWED, false)) {
            TransactionRiskTipsDialog.show(this) {
                MMKV.defaultMMKV().encode(TRANSACTION_RISK_TIPS_SHOWED, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.detailOrder(mOrderId)
    }

}
