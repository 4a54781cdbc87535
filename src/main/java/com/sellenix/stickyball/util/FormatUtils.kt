/*
 * Formatting and parsing helpers for timestamps, money and distance, written as top-level
 * functions and extension properties. Money moves between integer cents and yuan text, and yuan
 * text goes through the private centToYuan. Time helpers use the device's default time zone and
 * locale, and each call builds a new formatter or Calendar.
 */
package com.sellenix.stickyball.util

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Int 秒转 "yyyy-MM-dd HH:mm" 格式
 * 注意: 使用系统默认时区
 */
val Int.displayTime: String
    get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(this * 1000L))

/**
 * Int 秒转 "MM-dd HH:mm" 格式
 */
val Int.displayShortTime: String
    get() = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(this * 1000L))

/**
 * Int 费用 -> 元格式字符串
 */
val Int.displayPrice: String
    get() = String.format(Locale.getDefault(), "%.2f", this / 100f)

/**
 * 核心转换逻辑，避免重复代码
 */
private fun centToYuan(cent: Int): String {
    // An int cent count divided by 100 always ends within two decimals, so divide needs no
    // rounding mode: 12550 gives 125.5 and 100 gives 1.
    val result = BigDecimal(cent).divide(BigDecimal(100)).toString()
    // 如果是整数（如 100.00），显示为 "100"；如果是 100.50，显示 "100.5"
    return when {
        result.endsWith(".00") -> result.substring(0, result.length - 3)
        result.endsWith(".0") -> result.substring(0, result.length - 2)
        else -> result
    }
}

fun String?.toIntSafety(default: Int = -1): Int {
    return try {
        // Null input and any parse failure both return default, so with the default of -1 a real
        // "-1" looks the same as bad input.
        this?.toInt()?:default
    } catch (e: Throwable) {
        default
    }
}

fun Int?.toKm(): String {
    if (this == null) return ""
    // Converts metres to kilometres with one decimal, so 1500 gives "1.5km"; null gives an empty
    // string.
    return String.format(Locale.getDefault(), "%.1fkm", this / 1000.0)
}

/**
 * 分 -> 元
 * 结果范围: 若 cent=100, 返回 "1"; cent=125, 返回 "1.25"
 */
val Int.toYuan: String
    get() = centToYuan(this)

/**
 * 元 -> 分
 * 使用 BigDecimal 确保精确
 */
val String.toCent: Int
    get() = BigDecimal(this).multiply(BigDecimal(100)).toInt()

/**
 * Parses the string, drops any fraction through BigDecimal.toInt, and formats that whole number as
 * a cent count, so "250" gives "2.5".
 */
val String.toYuan: String
    get() = centToYuan(BigDecimal(this).toInt())


/**
 * 智能日期格式化工具
 * 规则：
 * - 当天：只显示 上午/下午 HH:mm
 * - 昨天：只显示 昨天 HH:mm
 * - 更早：显示 yyyy/MM/dd HH:mm
 */
fun formatSmartTime(timestampMillis: Long): String {
    val now = Calendar.getInstance()
    val targetCalendar = Calendar.getInstance().apply { timeInMillis = timestampMillis }

    val isToday = now.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR)

    // Cloning and then adding -1 day lets Calendar roll across month and year ends, so on 1
    // January "yesterday" is 31 December of the year before.
    val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
    val isYesterday = yesterday.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR) &&
            yesterday.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR)

    val hour = targetCalendar.get(Calendar.HOUR_OF_DAY)
    val minute = targetCalendar.get(Calendar.MINUTE).toString().padStart(2, '0')

    return when {
        isToday -> {
            val prefix = if (hour < 12) "上午" else "下午"
            // Only today's times use a twelve-hour clock: hour 0 shows as 上午 12, hour 12 as 下午 12
            // and hour 15 as 下午 3. Yesterday and older times keep the 24-hour hour without
            // padding.
            val displayHour = when {
                hour == 0 -> 12
                hour > 12 -> hour - 12
                else -> hour
            }
            "$prefix $displayHour:$minute"
        }
        isYesterday -> {
            "昨天 $hour:$minute"
        }
        else -> {
            val year = targetCalendar.get(Calendar.YEAR)
            val month = (targetCalendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')
            val day = targetCalendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
            "$year/$month/$day $hour:$minute"
        }
    }
}

/**
 * 动态相对时间工具
 * 规则：
 * - 1分钟内：显示"刚刚"
 * - 1小时内：显示"X分钟前"
 * - 1天内：显示"X小时前"
 * - 30天内：显示"X天前"
 * - 12个月内：显示"X个月前"
 * - 12个月以上：显示"X年前"
 */
fun getRelativeTimeText(timestampMillis: Long): String {
    val now = System.currentTimeMillis()
    // The integer divisions below truncate, so 90 minutes gives "1 小时前". A timestamp in the future
    // makes the difference negative and gives "刚刚".
    val diffInSeconds = (now - timestampMillis) / 1000

    val minutes = diffInSeconds / 60
    val hours = minutes / 60
    val days = hours / 24
    // A month counts as 30 days and a year as 12 such months, so 400 days gives 13 months and
    // therefore "1 年前".
    val months = days / 30
    val years = months / 12

    return when {
        diffInSeconds < 60 -> "刚刚"
        minutes < 60 -> "$minutes 分钟前"
        hours < 24 -> "$hours 小时前"
        days < 30 -> "$days 天前"
        months < 12 -> "$months 个月前"
        else -> "$years 年前"
    }
}
/**
 * Plain Int multiplication, so amounts above Int.MAX_VALUE / 100 wrap around silently.
 */
val Int.toCent: Int
    get() = this * 100
