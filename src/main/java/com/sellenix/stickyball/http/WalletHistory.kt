package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * One wallet entry: time in seconds, amount in fen (negative for a withdrawal).
 */
data class WalletHistory(
    @SerializedName("detail") val detail: String = "",
    @SerializedName("time") val time: Int = 0,
    @SerializedName("amount") val amount: Int = 0
) {
    companion object {
        /**
         * Time -1 marks the list footer rather than a real wallet entry.
         */
        val FOOTER = WalletHistory(time = -1)
    }
}
