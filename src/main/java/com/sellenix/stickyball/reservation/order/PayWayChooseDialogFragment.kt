/*
 * Shows a bottom dialog where the user picks a pay channel and, optionally, applies a points
 * discount before paying. getInstance puts the price and points flag into arguments and keeps the
 * listener only in memory. When the flag is set, initData observes PayWayViewModel, requests the
 * points value for the price, and shows the points row only if that value is positive. Pressing
 * pay reports the channel and switch state, then dismisses.
 */
package com.sellenix.stickyball.reservation.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.sellenix.stickyball.R
import com.sellenix.stickyball.databinding.DialogPayWayChooseBinding
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.util.toYuan

/** 选择支付方式的弹窗(单选) */
class PayWayChooseDialogFragment : DialogFragment() {

  /**
   * Sizes the dialog window to full width and content height and pins it to the bottom of the
   * screen.
   */
  override fun onStart() {
    super.onStart()
    dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
    dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
    dialog?.window?.setGravity(Gravity.BOTTOM)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.base_full_screen_dialog)
  }

  /**
   * Missing arguments fall back to price 0 and no points exchange.
   */
  private val price by lazy {
    arguments?.getInt(PRICE) ?: 0
  }

  private val showPointsExchange by lazy {
    arguments?.getBoolean(SHOW_POINTS_EXCHANGE) ?: false
  }

  private val mViewModel by lazy {
    ViewModelProvider(this)[PayWayViewModel::class.java]
  }

  /**
   * Held only in memory: after the fragment is recreated this is null and the pay click reports to
   * the activity.
   */
  private var mIPayWayChooseListener : IPayWayChooseListener? = null

  private var mViewBinding: DialogPayWayChooseBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    mViewBinding = DialogPayWayChooseBinding.inflate(inflater, container, false)
    return mViewBinding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    initData()
    // ZHIFUBAO is preselected; the pay click maps any other state to WEIXIN.
    mViewBinding?.tvAliPay?.isChecked = true
    // The price is kept as an Int and converted by toYuan for display.
    mViewBinding?.tvPrice?.text = "¥${price.toYuan}"
  }

  private fun initView() {
    // The points row stays hidden until a positive points value arrives.
    mViewBinding?.llPointsContainer?.visibility = View.GONE
    mViewBinding?.tvPay?.setOnClickListener {
      // Only two outcomes: tvAliPay checked gives ZHIFUBAO, and anything else, including a missing
      // binding, gives WEIXIN.
      val payway = if (mViewBinding?.tvAliPay?.isChecked == true) PayChannel.ZHIFUBAO else PayChannel.WEIXIN
      val usePoints = mViewBinding?.ssvUsePoints?.isChecked == true
      (mIPayWayChooseListener ?: activity as? IPayWayChooseListener)?.onPayWayChoose(payway, usePoints)
      dismiss()
    }
  }

  private fun initData() {
    if (showPointsExchange) {
      // Each new response decides the row's visibility again and replaces the switch listener.
      mViewModel.pointsExchangeResponse.observe(this) {
        val pointsValue = it.value
        if (pointsValue > 0) {
          mViewBinding?.llPointsContainer?.visibility = View.VISIBLE
          mViewBinding?.tvPointsValue?.text = "-￥${pointsValue.toYuan}"
          mViewBinding?.ssvUsePoints?.setOnCheckedChangeListener { isChecked ->
            if (isChecked) {
              // The shown price drops by the points value, e.g. price 5000 minus 1200 shows
              // 3800.toYuan; the listener still receives only the flag.
              mViewBinding?.tvPrice?.text = "¥${(price - pointsValue).toYuan}"
            }
            else {
              mViewBinding?.tvPrice?.text = "¥${price.toYuan}"
            }
          }
        }
        else {
          // Zero or negative points hide the row, but the switch state is still read when pay is
          // pressed.
          mViewBinding?.llPointsContainer?.visibility = View.GONE
        }
      }
      // The request goes out only when the points flag is set; nothing else triggers it.
      mViewModel.queryPointsExchange(price)
    }
  }

  /**
   * Implemented by the listener passed to getInstance or, as the fallback after recreation, by the
   * host activity; usePoints defaults to false.
   */
  interface IPayWayChooseListener {
    /**
     * 某种支付方式的选择
     */
    fun onPayWayChoose(way: PayChannel, usePoints: Boolean = false)
  }

  companion object {
    private const val TAG = "PayWayChooseDialogFragment"
    private const val PRICE = "price"
    private const val SHOW_POINTS_EXCHANGE = "_show_points_exchange_"
    /**
     * Price and flag go into arguments so they survive recreation; the listener is a plain field
     * and does not.
     */
    fun getInstance(price: Int, showPointsExchange: Boolean, listener: IPayWayChooseListener) : DialogFragment {
      return PayWayChooseDialogFragment().also {
        val bundle = Bundle()
        bundle.putInt(PRICE, price)
        bundle.putBoolean(SHOW_POINTS_EXCHANGE, showPointsExchange)
        it.arguments = bundle
        it.mIPayWayChooseListener = listener
      }
    }
  }
}
