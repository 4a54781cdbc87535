package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * The fen the requester's points can take off the queried price.
 */
data class WalletPointsExchangedResponse(@SerializedName("value") val value: Int)
