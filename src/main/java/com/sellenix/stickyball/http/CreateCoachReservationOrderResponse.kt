/*
 * Order-creation reply that Gson fills from the JSON keys named by each @SerializedName.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Only orderId is non-null, so an absent order_id key leaves it at 0 rather than null; each other
 * field is nullable and may be missing from a given reply.
 */
data class CreateCoachReservationOrderResponse(@SerializedName("prepay_id") val prepayId: String? = null,
                                               @SerializedName("order_id") val orderId:Int,
                                               @SerializedName("app_id") val appId:String? = null,
                                               @SerializedName("timestamp") val timestamp: Long? = null,
                                               @SerializedName("nonce") val nonce:String? = null,
                                               @SerializedName("sign") val sign:String? = null,
                                               @SerializedName("order_str") val orderStr:String? = null,
                                               @SerializedName("price") val price:String? = null)
