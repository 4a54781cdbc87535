package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Amount in fen. Also the withdraw request body.
 */
data class WalletBalanceResponse(@SerializedName("amount") val amount: Int)
