/*
 * Holds one coach reservation order decoded from JSON and turns its raw fields into display text.
 * Money fields in fen become yuan strings, and Unix-second times become formatted dates. The state
 * string picks a label and decides whether cancel or evaluate actions apply. The class is
 * Serializable, so an instance can go through Java serialization.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.util.toYuan
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The stadium and title fields have no SerializedName, so Gson matches them by their Kotlin names.
 */
data class CoachReservationOrderDetailResponse(
    @SerializedName(value = "id")
    val id: Int,
    /**
     * 订单创建时间，UnixTime，秒
     */
    @SerializedName(value = "order_time")
    val orderTime: Int,
    @SerializedName(value = "coach_id")
    val coachId: Int,
    @SerializedName(value = "uid")
    val uid: Int,
    @SerializedName(value = "nick")
    val nick: String,
    @SerializedName(value = "avatar")
    val avatar: String,
    /**
     * 课程时间，UnixTime，秒
     */
    @SerializedName(value = "date_time")
    val dateTime: Int,

    /**
     * 预约价格，单位：分
     */
    @SerializedName(value = "price")
    val price: Int,
    @SerializedName(value = "state")
    var state: String,
    val stadium: String,
    @SerializedName(value = "stadium_number")
    val stadiumNumber: String,
    @SerializedName(value = "review_state")
    val reviewState: String,
    @SerializedName(value = "contact_person")
    val contactPerson: String,
    @SerializedName(value = "contact_info")
    val contactInfo: String,
    /**
     * 课程标题
     */
    val title: String,
    /**
     * 获得的积分值
     */
    @SerializedName(value = "points_earned")
    val pointsEarned: Int,
    /**
     * 使用的积分可抵扣的现金值，单位：分
     */
    @SerializedName(value = "points_value")
    val pointsValue: Int,
) : Serializable {

    /**
     * These constants are the state strings that the formatting and action checks compare against;
     * any other state gets an empty label and allows no action.
     */
    companion object {
        const val ORDER_STATE_UNPAID: String = "UNPAID"

        const val ORDER_STATE_PAID: String = "PAID"

        const val ORDER_STATE_FINISHED: String = "FINISHED"

        const val ORDER_STATE_CANCELED: String = "CANCELED"
    }

    /**
     * toYuan converts fen to yuan, so a price of 12800 shows as the yuan amount 128.
     */
    fun formatPrice(): String = "¥${price.toYuan}"

    /**
     * pointsValue is in fen, like price, so it goes through the same toYuan conversion.
     */
    fun formatPointsValue(): String = "¥${pointsValue.toYuan}"

    /**
     * dateTime is in seconds while SimpleDateFormat expects milliseconds, so it is multiplied by
     * 1000L. The Long literal stops the product overflowing Int: 1700000000 seconds gives
     * 1700000000000 ms, far beyond Int range.
     */
    fun formatReservationTime(): String = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())
        .format(dateTime * 1000L)

    /**
     * This uses the same seconds-to-milliseconds step and formats with the device's default locale
     * and time zone.
     */
    fun formatCreateOrderTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        .format(orderTime * 1000L)

    fun formatStateText(): String {
        return when (state) {
            ORDER_STATE_UNPAID -> "待支付"
            ORDER_STATE_PAID -> "已支付"
            ORDER_STATE_FINISHED -> "已完成"
            ORDER_STATE_CANCELED -> "已取消"
            else -> ""
        }
    }

    /**
     * An order can be cancelled while unpaid or paid and evaluated only once finished, so a
     * canceled order allows neither.
     */
    fun canCancel(): Boolean = state == ORDER_STATE_UNPAID || state == ORDER_STATE_PAID
    fun canEvaluate(): Boolean = state == ORDER_STATE_FINISHED

}
