/*
 * Shows dispatch orders in a paged list with pull-to-refresh. The view model loads the pages, and
 * the activity keeps one ArrayList that is also the adapter's item list. A refresh page replaces
 * that list and any other page is appended, and each page's end flag decides whether load-more
 * stays on. The first page is requested only once, in onCreate.
 */
package com.sellenix.stickyball.reservation.dispatch

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.ActivityCoachReservationOrderListBinding
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse

/**
 * 教练的派单列表：分页，点击进入与下单用户的聊天
 */
class DispatchOrderListActivity : BaseActivity(), DispatchOrderViewBinder.IDispatchOrderClickListener {

    private val mViewModel: DispatchOrderListViewModel by viewModels()

    private var mViewBinding: ActivityCoachReservationOrderListBinding? = null

    /**
     * The adapter holds this same list, so each change to it must be followed by a notify call.
     */
    private val mOrderItems: ArrayList<CoachReservationOrderDetailResponse> by lazy { ArrayList() }
    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(CoachReservationOrderDetailResponse::class.java, DispatchOrderViewBinder(this@DispatchOrderListActivity))
            items = mOrderItems
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCoachReservationOrderListBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(mViewBinding?.root)
        applySystemInset()
        initView()
        initObserver()
        mViewModel.refreshOrderList()
    }

    private fun initView() {
        mViewBinding?.titleBar?.setTitle(getString(R.string.me_menu_dispatch_orders))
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
                // Example: with 20 items and a page of 10, size becomes 30, and 10 rows are
                // inserted from 30 − 10 = 20.
                mAdapter.notifyItemRangeInserted(mOrderItems.size - it.list.size, it.list.size)
            }
            mViewBinding?.refreshLayout?.finishRefresh()
            mViewBinding?.refreshLayout?.finishLoadMore()
            // A page marked as the end turns load-more off, and a later page that is not the end
            // turns it back on.
            mViewBinding?.refreshLayout?.setEnableLoadMore(!it.end)
        }
        mViewModel.errorMessage.observe(this) {
            showToast(it)
            // On an error both spinners stop and load-more keeps its current setting.
            mViewBinding?.refreshLayout?.finishRefresh()
            mViewBinding?.refreshLayout?.finishLoadMore()
        }
    }
}
