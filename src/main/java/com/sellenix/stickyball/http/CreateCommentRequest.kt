/*
 * Comment body with id and content, plus any fields inherited from BaseRequest.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class CreateCommentRequest(@SerializedName("id") val id: Int,
                           @SerializedName("content") val content:String):BaseRequest()
