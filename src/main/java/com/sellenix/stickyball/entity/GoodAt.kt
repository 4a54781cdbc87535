/*
 * Text label with a nullable check flag that starts as false by default.
 */
package com.sellenix.stickyball.entity

data class GoodAt(
    val text: String,
    var isCheck: Boolean? = false
)
