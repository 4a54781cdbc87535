/*
 * Submits a coach reservation order built from form values through ApiViewModel and reports the
 * outcome on one of two LiveData streams. Each createOrder call launches its own request. A
 * response carrying data goes to createCoachReservationOrderResponse; otherwise errorMessage
 * receives the server's status message or a fixed fallback text.
 */
package com.sellenix.stickyball.reservation.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.CreateCoachReservationOrderRequest
import com.sellenix.stickyball.http.CreateCoachReservationOrderResponse
import com.sellenix.stickyball.model.PayChannel
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CreateCoachReservationOrderViewModel : ViewModel() {

    private val api: ApiViewModel by lazy { ApiViewModel() }

    private val _createCoachReservationOrderResponse =
        MutableLiveData<CreateCoachReservationOrderResponse>()
    val createCoachReservationOrderResponse: LiveData<CreateCoachReservationOrderResponse>
        get() = _createCoachReservationOrderResponse
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Parameters are renamed on the way into the request: coachId becomes id, reservationTime
     * becomes dateTime, goodId becomes packageId, the contact fields become contactPerson and
     * contactInfo, and payChannel is sent as its id.
     */
    fun createOrder(
        coachId: Int,
        reservationTime: String,
        goodId: String,
        contactName: String,
        contactPhone: String,
        stadium: String,
        stadiumNumber: String,
        payChannel: PayChannel,
        pointsUse: Boolean
    ) {
        viewModelScope.launch {
            val request = CreateCoachReservationOrderRequest(
                id = coachId,
                dateTime = reservationTime,
                packageId = goodId,
                contactPerson = contactName,
                contactInfo = contactPhone,
                channel = payChannel.id,
                stadium = stadium,
                stadiumNumber = stadiumNumber,
                usePoints = if (pointsUse) 1 else 0
            )
            val response = api.createCoachReservationOrder(request)
            // Success is judged only by whether data is present, not by the status.
            if (response.data != null) {
                // postValue delivers on the main thread, and if several values are posted before
                // it runs, only the last one reaches observers.
                _createCoachReservationOrderResponse.postValue(response.data)
            } else {
                // A null status message falls back to a fixed Chinese text meaning "failed to
                // create order".
                _errorMessage.postValue(response.status.message ?: "创建订单失败")
            }
        }
    }

}
