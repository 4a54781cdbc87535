/*
 * Lists the user's reservation orders in pages and lets each row cancel or pay its order. Payment
 * goes in steps. The tapped order's id is kept, then a pay-way dialog reports the channel, which
 * is kept too. The view model then creates the payment, and its response goes to Alipay or WeChat
 * according to the kept channel. One ArrayList is shared with the adapter, and the list reloads on
 * every resume, after a cancel, and after each Alipay attempt.
 */
package com.sellenix.stickyball.reservation.orderlist

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.drakeet.multitype.MultiTypeAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.ActivityCoachReservationOrderListBinding
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.reservation.order.PayWayChooseDialogFragment
import com.sellenix.stickyball.util.WechatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的陪练订单：分页列表，可取消、支付未支付的订单
 */
class CoachReservationOrderListActivity : BaseActivity(),
    CoachReservationOrderViewBinder.IReservationOrderClickListener,
    PayWayChooseDialogFragment.IPayWayChooseListener {

    private val mViewModel: CoachReservationOrderListViewModel by viewModels()

    private var mViewBinding: ActivityCoachReservationOrderListBinding? = null

    /**
     * This list is also the adapter's items, so each change to it below is paired with a notify
     * call.
     */
    private val mOrderItems: ArrayList<CoachReservationOrderDetailResponse> by lazy { ArrayList() }
    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(CoachReservationOrderDetailResponse::class.java, CoachReservationOrderViewBinder(this@CoachReservationOrderListActivity))
            items = mOrderItems
        }
    }

    /**
     * Set when a row's pay button is tapped and read once a pay way is chosen.
     */
    private var mPayOrderId = 0
    /**
     * Set before payOrder is called, so the response observer knows which payment SDK to use; if
     * it is null or any other channel, nothing starts.
     */
    private var mPayChannel: PayChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCoachReservationOrderListBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(mViewBinding?.root)
        applySystemInset()
        initView()
        // No load here, because onResume follows onCreate and does the first refresh.
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so states changed on the detail screen or by a payment show.
        mViewModel.refreshOrderList()
    }

    private fun initView() {
        mViewBinding?.titleBar?.setTitle(getString(R.string.me_menu_orders))
        mViewBinding?.rvOrderList?.layoutManager = LinearLayoutManager(this)
        mViewBinding?.rvOrderList?.adapter = mAdapter
        mViewBinding?.refreshLayout?.setOnRefreshListener { mViewModel.refreshOrderList() }
        mViewBinding?.refreshLayout?.setOnLoadMoreListener { mViewModel.loadMoreOrderList() }
    }

    private fun initObserver() {
        mViewModel.orderList.observe(this) {
            if (it.refresh) {
                mOrderItems.clear()
                mOrderItems.addAll(it.list)
                mAdapter.notifyDataSetChanged()
            } else {
                mOrderItems.addAll(it.list)
                // Example: with 20 rows and a page of 10, rows 20 to 29 are inserted.
                mAdapter.notifyItemRangeInserted(mOrderItems.size - it.list.size, it.list.size)
            }
            mViewBinding?.refreshLayout?.finishRefresh()
            mViewBinding?.refreshLayout?.finishLoadMore()
            mViewBinding?.refreshLayout?.setEnableLoadMore(!it.end)
        }
        mViewModel.errorMessage.observe(this) {
            showToast(it)
            mViewBinding?.refreshLayout?.finishRefresh()
            mViewBinding?.refreshLayout?.finishLoadMore()
        }
        // The cancelled id is not read; the whole list is reloaded instead.
        mViewModel.cancelOrderId.observe(this) {
            mViewModel.refreshOrderList()
        }
        mViewModel.payOrderResponse.observe(this) {
            if (mPayChannel == PayChannel.ZHIFUBAO) {
                lifecycleScope.launch {
                    // payV2 blocks until the Alipay flow returns, so it runs on the IO dispatcher.
                    val result = withContext(Dispatchers.IO) {
                        PayTask(this@CoachReservationOrderListActivity).payV2(it.orderStr, true)
                    }
                    // Only "9000" counts as success. Any other status shows a failure toast, and
                    // the list reloads in both cases.
                    if (result["resultStatus"] != "9000") {
                        showToast("支付失败")
                    }
                    mViewModel.refreshOrderList()
                }
            } else if (mPayChannel == PayChannel.WEIXIN) {
                // Missing fields in the response are passed as empty strings or 0.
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

    override fun onClickCancelOrder(order: CoachReservationOrderDetailResponse) {
        mViewModel.cancelOrder(order.id)
    }

    override fun onClickToPayOrder(order: CoachReservationOrderDetailResponse) {
        mPayOrderId = order.id
        // This activity is the listener, so the choice comes back through onPayWayChoose.
        PayWayChooseDialogFragment.getInstance(order.price, false, this)
            .show(supportFragmentManager, "PayWayChooseDialogFragment")
    }

    override fun onPayWayChoose(way: PayChannel, usePoints: Boolean) {
        mPayChannel = way
        mViewModel.payOrder(mPayOrderId, way)
    }
}
