/*
 * Wraps each backend reply as code, message and data. Gson fills the private-setter fields by
 * reflection, and isSuccess treats code 0 as success.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class BaseModel<T> {

    @SerializedName("code")
    var code = 0
        private set

    @SerializedName("message")
    val message: String = ""

    @SerializedName("data")
    var data: T? = null
        private set

    fun isSuccess() = code == 0
}
