package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.model.UserBean

/**
 * The users the requester follows.
 */
class UserFriendsResponse(@SerializedName("friends") val friends: List<UserBean>)
