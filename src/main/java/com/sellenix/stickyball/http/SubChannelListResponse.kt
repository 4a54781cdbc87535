/*
 * Sub-channel list under "previews"; the list may be null.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class SubChannelListResponse(@SerializedName("previews") val previews: List<SubChannelBean>?)
