/*
 * Wraps the list of reservation orders decoded from the orders key.
 */
package com.sellenix.stickyball.http

data class CoachReservationOrderListResponse(
    val orders: List<CoachReservationOrderDetailResponse>
)
