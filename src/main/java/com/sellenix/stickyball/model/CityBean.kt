/*
 * Holds a city code and name read by Gson, shown as its name in a wheel picker, plus a mutable
 * check flag.
 */
package com.sellenix.stickyball.model

import com.github.gzuliyujiang.wheelview.contract.TextProvider
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CityBean(
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String = "",
    var isCheck: Boolean? = false
) : TextProvider, Serializable {
    override fun provideText(): String {
        return name
    }

    /**
     * Equality and hashing use only code and name, so changing isCheck never moves an instance
     * inside a hash set or map.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is CityBean -> false
            else -> code == other.code && name == other.name
        }
    }

    override fun hashCode(): Int {
        return code.hashCode() * 31 + name.hashCode()
    }
}
