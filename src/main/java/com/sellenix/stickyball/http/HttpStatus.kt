/*
 * A result code with an optional message or exception, where exception() always uses code -1.
 */
package com.sellenix.stickyball.http

class HttpStatus(
  val code: Int,
  val message: String? = null,
  val exception: Exception? = null
) {

  companion object {
    val SUCCESS = HttpStatus(0)

    fun fail(
      code: Int,
      message: String
    ) = HttpStatus(code, message)

    fun exception(exception: Exception) = HttpStatus(-1, exception = exception)
  }

  /**
   * HttpStatus has no equals override, so only the SUCCESS instance itself counts, not another
   * HttpStatus(0).
   */
  fun isSuccess() = this == SUCCESS
}
