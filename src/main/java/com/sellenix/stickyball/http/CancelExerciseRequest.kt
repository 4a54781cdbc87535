/*
 * Request body that sends the exercise id under the JSON key "id".
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class CancelExerciseRequest(
    @SerializedName("id")
    val id: Int
)
