/*
 * Wraps the order items with a first_order flag, where only 1 counts as a first order.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class CoachOrderResponse(@SerializedName("first_order") val firstOrder:Int, val items:List<CoachOrderItemBean>) {
    fun isFirstOrder():Boolean{
        return firstOrder==1
    }
}
