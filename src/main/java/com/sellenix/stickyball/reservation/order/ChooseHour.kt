/*
 * Wraps an hour value for wheel display and two-digit formatting.
 */
package com.sellenix.stickyball.reservation.order

import com.github.gzuliyujiang.wheelview.contract.TextProvider
import java.io.Serializable

data class ChooseHour(
    val hour: Int
) : TextProvider, Serializable {
    override fun provideText(): String {
        return "${hour}时"
    }

    fun formatHour(): String {
        // Pads single digits: 7 gives "07", while 14 stays "14".
        return if (hour < 10) "0$hour" else hour.toString()
    }
}
