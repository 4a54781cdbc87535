/*
 * Pairs a status with its data; success means the status equals the SUCCESS instance.
 */
package com.sellenix.stickyball.http

data class HttpResponse<out T>(val status: HttpStatus, val data: T) {
  fun isSuccess() = status == HttpStatus.SUCCESS

  fun isFailed() = status != HttpStatus.SUCCESS
}
