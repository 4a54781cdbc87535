/*
 * A request body extending BaseRequest that carries a target uid and an action code.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class FollowRequest(@SerializedName("uid") val uid: Int, @SerializedName("action") val action: Int) : BaseRequest()
