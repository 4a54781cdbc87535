/*
 * Sends id, score and detail; no annotation renames these keys.
 */
package com.sellenix.stickyball.http

data class CreateOrderCommentRequest(val id:Int, val score:Int, val detail:String)
