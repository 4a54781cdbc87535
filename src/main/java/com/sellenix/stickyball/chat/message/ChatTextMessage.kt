/*
 * Chat text message read from JSON through Gson field names, which works out its formatted time
 * once, when first asked.
 */
package com.sellenix.stickyball.chat.message

import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.util.formatSmartTime

data class ChatTextMessage(
    val id: Int,
    @SerializedName("uid_from")
    val uidFrom: Int,
    @SerializedName("uid_to")
    val uidTo: Int,
    val text: String,
    val time: Int,
    var formatTime: String? = null,
    var user: ChatUser? = null
) : IStickyBallMessage {

    fun formatTime(): String {
        if (formatTime == null) {
            // Multiplying by 1000L makes the product a Long, so it cannot overflow Int, and later
            // calls reuse the cached string.
            formatTime = formatSmartTime(time * 1000L)
        }
        return formatTime ?: ""
    }
}
