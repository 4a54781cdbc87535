/*
 * Collects contact details for a coach booking, creates the order through the view model, and
 * hands payment to Alipay or WeChat. The caller builds the launch intent with getIntent, and
 * onCreate then renders the item, price and time from those extras. Tapping the order button
 * validates the form and opens the pay-way dialog, whose callback validates again, stores the
 * chosen channel and asks the view model to create the order. When the order response arrives, the
 * stored channel decides which payment path runs, and either path ends on the order detail screen.
 */
package com.sellenix.stickyball.reservation.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.hideInputKeyboard
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.ActivityCreateCoachReservationOrderBinding
import com.sellenix.stickyball.databinding.IncludeCoachGoodPriceInfoBinding
import com.sellenix.stickyball.http.CoachOrderItemBean
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.reservation.detail.CoachReservationOrderDetailActivity
import com.sellenix.stickyball.util.WechatManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CreateCoachReservationOrderActivity : BaseActivity(),
    PayWayChooseDialogFragment.IPayWayChooseListener {

    companion object {
        const val COACH_GOOD_ITEM = "COACH_GOOD_ITEM"
        const val COACH_ID = "COACH_ID"
        const val COACH_NAME = "COACH_NAME"
        const val COACH_TIME = "COACH_TIME"

        /**
         * Packs the booking into one intent; the lazy properties below read these same keys back,
         * with the item and the Date stored as Serializable extras.
         */
        fun getIntent(
            context: Context,
            coachId: Int,
            coachName: String,
            time: Date,
            goodItem: CoachOrderItemBean
        ): Intent {
            val intent = Intent(context, CreateCoachReservationOrderActivity::class.java)
            intent.putExtra(COACH_GOOD_ITEM, goodItem)
            intent.putExtra(COACH_ID, coachId)
            intent.putExtra(COACH_NAME, coachName)
            intent.putExtra(COACH_TIME, time)
            return intent
        }
    }

    /**
     * Each lazy property reads the intent on first access; the safe casts yield null instead of
     * throwing when an extra is missing or has another type.
     */
    private val mGoodItem by lazy {
        intent.getSerializableExtra(COACH_GOOD_ITEM) as? CoachOrderItemBean
    }

    private val mCoachId by lazy {
        intent.getIntExtra(COACH_ID, 0)
    }

    private val mCoachName by lazy {
        intent.getStringExtra(COACH_NAME)
    }

    private val mCoachTime by lazy {
        intent.getSerializableExtra(COACH_TIME) as? Date
    }

    private val mViewModel by lazy {
        ViewModelProvider(this)[CreateCoachReservationOrderViewModel::class.java]
    }

    /**
     * Both bindings are assigned in onCreate before any other method uses them.
     */
    private var mViewBinding: ActivityCreateCoachReservationOrderBinding? = null
    private var mBottomPriceInfoViewBinding: IncludeCoachGoodPriceInfoBinding? = null

    private var mPayChannel: PayChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCreateCoachReservationOrderBinding.inflate(layoutInflater)
        // The price bar's views live inside the activity layout, so the include binding is bound
        // to the same root view.
        mBottomPriceInfoViewBinding = IncludeCoachGoodPriceInfoBinding.bind(mViewBinding!!.root)
        setContentView(mViewBinding?.root)
        applySystemInset(false, true)
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        // Returning false leaves the touch to the scroll view, so scrolling still works while the
        // keyboard is dismissed on press.
        mViewBinding?.scrollView?.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                v.hideInputKeyboard()
            }
            false
        }
        mBottomPriceInfoViewBinding?.tvOriginPrice?.paint?.isStrikeThruText = true
        // Validation here stops the dialog from opening on bad input.
        mBottomPriceInfoViewBinding?.tvOrderNow?.setOnClickListener {
            if (!checkIsRight()) {
                return@setOnClickListener
            }
            showPayWayChooseDialog()
        }
    }

    private fun initObserver() {
        mViewModel.errorMessage.observe(this) { it ->
            showToast(it)
        }
        // mPayChannel must already be set by onPayWayChoose; if it matches neither channel, the
        // response is ignored.
        mViewModel.createCoachReservationOrderResponse.observe(this) {
            if (mPayChannel == PayChannel.ZHIFUBAO) {
                lifecycleScope.launch {
                    // payV2 blocks while the Alipay flow runs, so it runs on the IO dispatcher,
                    // and await resumes on the main thread with the result map.
                    val result = async(Dispatchers.IO) {
                        val task = PayTask(this@CreateCoachReservationOrderActivity)
                        task.payV2(it.orderStr, true)
                    }.await()

                    // "9000" is Alipay's success status
                    if (result["resultStatus"] == "9000") {
                        startOrderDetailActivity(it.orderId)
                    } else {
                        showToast("支付失败")
                        startOrderDetailActivity(it.orderId)
                    }
                }
            } else if (mPayChannel == PayChannel.WEIXIN) {
                startOrderDetailActivity(it.orderId)

                // Missing fields from the response are passed as empty strings or 0 rather than
                // null.
                WechatManager.wechatPay(
                    it.appId ?: "",
                    it.prepayId ?: "",
                    it.nonce ?: "",
                    it.timestamp ?: 0L,
                    it.sign ?: ""
                )
            }
        }
    }

    private fun startOrderDetailActivity(orderId: Int) {
        startActivity(CoachReservationOrderDetailActivity.getIntent(this, orderId))
    }

    private fun initData() {
        mViewBinding?.titleBar?.setTitle("确认订单")
        mViewBinding?.tvTime?.text =
            SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(mCoachTime)
        mViewBinding?.tvGoodName?.text = "${mCoachName}网球陪练"
        mViewBinding?.tvGoodSpecification?.text = mGoodItem?.name
        mBottomPriceInfoViewBinding?.tvFinalPrice?.text = "¥${mGoodItem?.formatFinalPrice()}"
        mBottomPriceInfoViewBinding?.tvOriginPrice?.text = "¥${mGoodItem?.formatPrice()}"
        // The struck-through original price appears only when it differs from the final price; for
        // example, a final price of 80 against a price of 100 shows both.
        mBottomPriceInfoViewBinding?.tvOriginPrice?.showOrHide(mGoodItem?.finalPrice != mGoodItem?.price)
        // The first-order tag shows only when isFirstOrder is true and hasNotDiscount holds; a
        // missing item hides it.
        mBottomPriceInfoViewBinding?.ivFirstOrderDiscountTag?.showOrHide(
            mGoodItem?.let { goodItem ->
                goodItem.isFirstOrder == true && goodItem.hasNotDiscount()
            } ?: false
        )
    }

    private fun showPayWayChooseDialog() {
        // If the item is missing, the dialog is given a price of 0.
        PayWayChooseDialogFragment.getInstance(mGoodItem?.finalPrice ?: 0, true, this)
            .show(supportFragmentManager, "PayWayChooseDialogFragment")
    }

    override fun onPayWayChoose(way: PayChannel, usePoints: Boolean) {
        // Re-checks the form before building the order, so the request uses fields that pass the
        // same rules.
        if (!checkIsRight()) {
            return
        }
        val contactName = mViewBinding?.edtContactName?.text.toString()
        val contactWay = mViewBinding?.tvContactWay?.text.toString()
        val stadiumName = mViewBinding?.edtStadiumName?.text.toString()
        val stadiumNo = mViewBinding?.edtStadiumNumber?.text.toString()
        // The server time format has no zone, so 9:05 PM becomes a time part of 21:05:00 in the
        // device's calendar.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(mCoachTime)
        // Stored before the request so the response observer can pick the payment path.
        mPayChannel = way
        mViewModel.createOrder(
            mCoachId,
            time,
            mGoodItem?.id.toString(),
            contactName,
            contactWay,
            stadiumName,
            stadiumNo,
            way,
            usePoints
        )
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. For example,
     * an empty name is reported even if the phone is also wrong.
     */
    private fun checkIsRight(): Boolean {
        val contactName = mViewBinding?.edtContactName?.text.toString()
        if (contactName.isEmpty()) {
            showToast("请输入联系人")
            return false
        }
        val contactWay = mViewBinding?.tvContactWay?.text.toString()
        if (contactWay.isEmpty()) {
            showToast("请输入联系方式")
            return false
        }
        if (!contactWay.isValidPhoneNumber()) {
            showToast("请输入正确的手机号")
            return false
        }
        return true
    }

    private fun String.isValidPhoneNumber(): Boolean {
        // Requires exactly 11 digits with a leading 1 and a second digit from 3 to 9. A string
        // starting "15" followed by nine digits passes, while one starting "12", or one with only
        // ten digits, fails.
        val regex = Regex("^1[3-9]\\d{9}$")
        return regex.matches(this)
    }
}
