/*
 * Loads, cancels and fetches comments for an order by calling ApiViewModel in viewModelScope
 * coroutines and publishing the results to LiveData. A failed detail or comment query publishes
 * nothing, and only a failed cancel sets errorMessage. A cancel always triggers a fresh detail
 * load, whether it succeeds or not.
 */
package com.sellenix.stickyball.reservation.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.http.CommentResponse
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CoachReservationOrderDetailViewModel : ViewModel() {

    /**
     * Created on first use by any of the three calls.
     */
    private val api by lazy {
        ApiViewModel()
    }
    private val _orderDetailResponse = MutableLiveData<CoachReservationOrderDetailResponse>()

    private val _errorMessage = MutableLiveData<String>()
    private val _commentResponse = MutableLiveData<CommentResponse>()

    /**
     * Exposed as MutableLiveData, so observers can also write to it.
     */
    val orderDetailResponse: MutableLiveData<CoachReservationOrderDetailResponse>
        get() = _orderDetailResponse

    val errorMessage: MutableLiveData<String>
        get() = _errorMessage

    val commentResponse: MutableLiveData<CommentResponse>
        get() = _commentResponse

    fun detailOrder(orderId: Int) {
        viewModelScope.launch {
            val result = api.queryCoachOrderDetail(orderId)
            if (result.isSuccess()) {
                // On failure the previously loaded detail stays in place.
                _orderDetailResponse.value = result.data
            }
        }
    }

    fun cancelOrder(orderId: Int) {
        viewModelScope.launch {
            val result = api.cancelOrder(orderId)
            if (result.isSuccess()) {
                // detailOrder launches its own coroutine, so the reload starts only after the
                // cancel call has returned.
                detailOrder(orderId)
            } else {
                // The fixed text is used when the server sends no message.
                _errorMessage.value = result.status.message ?: "取消订单失败"
                detailOrder(orderId)
            }
        }
    }

    fun queryComment(orderId: Int) {
        viewModelScope.launch {
            val result = api.queryComment(orderId)
            if (result.isSuccess()) {
                _commentResponse.value = result.data
            }
        }
    }
}
