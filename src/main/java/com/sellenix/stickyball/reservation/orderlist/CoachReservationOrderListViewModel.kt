/*
 * Backs a coach reservation order list screen by calling ApiViewModel inside viewModelScope and
 * publishing results through LiveData. refreshOrderList and loadMoreOrderList share one page
 * counter, and each successful page is posted as a ListCallback. Cancelling and paying each
 * publish their own success result. Every failure from listing, cancelling or paying goes to the
 * single errorMessage stream, with a fixed fallback text when the server sends no message.
 */
package com.sellenix.stickyball.reservation.orderlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.http.CreateCoachReservationOrderResponse
import com.sellenix.stickyball.http.PAGE_SIZE
import com.sellenix.stickyball.model.ListCallback
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CoachReservationOrderListViewModel: ViewModel() {

    /**
     * The API helper is created on the first request.
     */
    private val api by lazy { ApiViewModel() }

    private val _orderList = MutableLiveData<ListCallback<CoachReservationOrderDetailResponse>>()
    val orderList: LiveData<ListCallback<CoachReservationOrderDetailResponse>>
        get() = _orderList

    /**
     * Last page requested, starting at 1; refresh resets it and load-more increments it before the
     * call.
     */
    private var mPageNo = 1
    fun refreshOrderList() {
        mPageNo = 1
        queryOrderList(mPageNo)
    }

    fun loadMoreOrderList() {
        // A failed request steps the counter back, so the next load-more asks for that page again.
        mPageNo += 1
        queryOrderList(mPageNo)
    }

    private fun queryOrderList(pageNo: Int) {
        viewModelScope.launch {
            val response = api.queryCoachOrderList(pageNo, PAGE_SIZE)
            if (response.isSuccess()) {
                val orderList =  response.data?.orders ?: emptyList()
                // The first flag is true only for page 1. The second flag is true when fewer than
                // PAGE_SIZE orders came back, which includes missing data treated as an empty
                // list.
                val callback = ListCallback(pageNo == 1, orderList.size < PAGE_SIZE, orderList)
                _orderList.value = callback
            } else {
                // The counter steps back only if no newer request has changed it. Say counter 3,
                // page 3 fails: it becomes 2. But if a refresh reset it to 1 while page 3 was
                // loading, it stays 1.
                if (mPageNo == pageNo) mPageNo = pageNo - 1
                _errorMessage.value = response.status.message ?: "获取订单列表失败"
            }
        }
    }

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _cancelOrderId = MutableLiveData<Int>()
    val cancelOrderId: LiveData<Int>
        get() = _cancelOrderId

    /**
     * On success, only the order id is posted, so the screen decides how to update that row.
     */
    fun cancelOrder(orderId: Int) {
        viewModelScope.launch {
            val response = api.cancelOrder(orderId)
            if (response.isSuccess()) {
                _cancelOrderId.value = orderId
            } else {
                _errorMessage.value = response.status.message ?: "取消订单失败"
            }
        }
    }

    private val _payOrderResponse = MutableLiveData<CreateCoachReservationOrderResponse>()
    val payOrderResponse: LiveData<CreateCoachReservationOrderResponse> = _payOrderResponse
    /**
     * The channel's id is sent, and on success the server's payment data is posted for the screen
     * to act on.
     */
    fun payOrder(orderId: Int, way: PayChannel) {
        viewModelScope.launch {
            val response = api.payOrder(orderId, way.id)
            if (response.isSuccess()) {
                _payOrderResponse.value = response.data
            } else {
                _errorMessage.value = response.status.message ?: "支付失败"
            }
        }
    }

}
