/*
 * Describes a selectable coach city keyed by code, with mutable coordinate strings and a check
 * flag. Through provideText, its name becomes the label the wheel picker shows.
 */
package com.sellenix.stickyball.http

import com.github.gzuliyujiang.wheelview.contract.TextProvider
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CoachCity(@SerializedName("code") val code: String, @SerializedName("name") val name: String,
                 var encodeLat: String?,var encodeLon: String?,var isCheck:Boolean? = false) :
    TextProvider, Serializable {


    override fun provideText(): String {
        return name
    }

}
