/*
 * Fetches the points-exchange result for a price through ApiViewModel and exposes it as read-only
 * LiveData for the pay dialog to observe.
 */
package com.sellenix.stickyball.reservation.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.WalletPointsExchangedResponse
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class PayWayViewModel : ViewModel() {

  private val api by lazy {
    ApiViewModel()
  }

  private val _pointsExchangeResponse = MutableLiveData<WalletPointsExchangedResponse>()
  val pointsExchangeResponse: LiveData<WalletPointsExchangedResponse>
    get() = _pointsExchangeResponse

  /**
   * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; a failed call or
   * null data leaves the last value unchanged and publishes nothing.
   */
  fun queryPointsExchange(price: Int) {
    viewModelScope.launch {
      val result = api.queryPointsExchange(price)
      if (result.isSuccess()) {
        result.data?.let {
          _pointsExchangeResponse.value = it
        }
      }
    }
  }

}
