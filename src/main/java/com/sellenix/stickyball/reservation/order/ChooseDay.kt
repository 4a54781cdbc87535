/*
 * Wraps a picker date so it can show in a wheel, be formatted as text or be checked against today.
 */
package com.sellenix.stickyball.reservation.order

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelview.contract.TextProvider
import java.io.Serializable

data class ChooseDay(
    val date: DateEntity
) : TextProvider, Serializable {
    override fun provideText(): String {
        // Parts are not zero-padded, as in the other two formats.
        return "${date.year}/${date.month}/${date.day}"
    }

    fun formatChineseDate(): String {
        return "${date.year}年${date.month}月${date.day}日"
    }

    fun formatDate(): String {
        return "${date.year}-${date.month}-${date.day}"
    }

    /**
     * Compares only year, month and day with DateEntity.today().
     */
    fun isToday(): Boolean = DateEntity.today().let {
        date.year == it.year && date.month == it.month && date.day == it.day
    }
}
