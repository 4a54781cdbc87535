/*
 * The response to joining an exercise, carrying signing fields (nonce, sign, timestamp), an order
 * string and the price.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class JoinResponse(
  @SerializedName("app_id") val appId: String,
  @SerializedName("prepay_id") val prepayId: String,
  @SerializedName("nonce") val nonce: String,
  @SerializedName("sign") val sign: String,
  @SerializedName("timestamp") val timestamp: Int,
  @SerializedName("order_str") val aliOrderStr: String,
  @SerializedName("price") val price: Int
)
