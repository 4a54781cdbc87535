/*
 * Request body that pairs a user id with message text.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class SendChatMessageRequest(@SerializedName("uid") val uid: Int, @SerializedName("text") val text: String) : BaseRequest()
