/*
 * Fetches a coach's package list through ApiViewModel and publishes it on coachOrderResponse. A
 * failed response or null data posts nothing, so observers keep the previous value.
 */
package com.sellenix.stickyball.reservation.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.CoachOrderResponse
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CoachOrderViewModel : ViewModel() {
    private val api by lazy { ApiViewModel() }

    private val _coachOrderResponse = MutableLiveData<CoachOrderResponse>()
    val coachOrderResponse: LiveData<CoachOrderResponse>
        get() = _coachOrderResponse

    // 获取商品列表
    fun queryCoachGoods(coachId: Int) {
        // viewModelScope runs on the main thread and is cancelled when the ViewModel is cleared,
        // so setting value directly is allowed.
        viewModelScope.launch {
            val res = api.queryCoachGoodsList(coachId)
            if (res.isSuccess()) {
                val coachGoods = res.data
                if (coachGoods != null) {
                    _coachOrderResponse.value = coachGoods
                }
            }
        }
    }

}
