/*
 * Response body that holds wallet entries under "history".
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class WalletHistoryResponse(@SerializedName("history") val history: List<WalletHistory>)
