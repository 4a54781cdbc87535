/*
 * Fetches the coach dispatch order list a page at a time and publishes each page, or an error
 * message, through LiveData. Refresh restarts at page 1 and load-more advances the shared page
 * counter mPageNo, which a failed request rolls back.
 */
package com.sellenix.stickyball.reservation.dispatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.http.PAGE_SIZE
import com.sellenix.stickyball.model.ListCallback
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class DispatchOrderListViewModel : ViewModel() {

    private val api: ApiViewModel by lazy { ApiViewModel() }

    private val _orderList =
        MutableLiveData<ListCallback<CoachReservationOrderDetailResponse>>()

    val orderList: LiveData<ListCallback<CoachReservationOrderDetailResponse>> = _orderList

    private val _errorMessage = MutableLiveData<String>()

    val errorMessage: LiveData<String> = _errorMessage

    private var mPageNo = 1

    fun refreshOrderList() {
        mPageNo = 1
        queryOrderList(mPageNo)
    }

    fun loadMoreOrderList() {
        mPageNo++
        queryOrderList(mPageNo)
    }

    private fun queryOrderList(page: Int) {

        viewModelScope.launch {
            val rsp = api.queryCoachDispatchOrderList(page, PAGE_SIZE)
            // On failure, mPageNo rolls back only if no later call has moved it since. A failed
            // refresh leaves it at 0, so the next load-more asks for page 1 with refresh true.
            if (rsp.isSuccess()) {
                val list = rsp.data?.orders.orEmpty()
                // refresh holds only for page 1. end holds when fewer than PAGE_SIZE orders come
                // back, including none.
                _orderList.value = ListCallback(
                    refresh = page == 1,
                    end = list.size < PAGE_SIZE,
                    list = list
                )
            } else {
                // The failed page is asked for again by the next load.
                if (mPageNo == page) mPageNo = page - 1
                _errorMessage.value = rsp.status.message ?: "获取派单列表失败"
            }
        }
    }
}
