/*
 * Describes one orderable coach item with optional prices. The format methods turn prices into
 * text through toYuan and give an empty string when the price is null.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.util.toYuan
import java.io.Serializable

data class CoachOrderItemBean(val id:String? = null, val name:String? = null,
                        val price:Int? = null, @SerializedName("discounted_price") val discountedPrice:Int? = null,
                        @SerializedName("final_price") val finalPrice:Int? = null, var isCheck:Boolean? = false, var isFirstOrder:Boolean?=false):
    Serializable {
    fun formatFinalPrice():String{
        return finalPrice?.toYuan?:""
    }
    fun formatPrice():String{
        return price?.toYuan?:""
    }
    /**
     * A discounted price of null or 0 both count as no discount.
     */
    fun hasNotDiscount():Boolean{
        return discountedPrice ==null ||discountedPrice == 0
    }
}
