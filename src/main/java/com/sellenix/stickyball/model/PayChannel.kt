/*
 * Maps the two payment channels to the integer ids 1 and 2.
 */
package com.sellenix.stickyball.model

enum class PayChannel(val id: Int) {
    WEIXIN(1), ZHIFUBAO(2)
}
