/*
 * Exercise-edit body that Gson serializes under the snake_case keys set by @SerializedName.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Mirrors CreateExerciseRequest with an added id, but without self_not_attended, channel_id or
 * BaseRequest.
 */
class EditExerciseRequest(@SerializedName("id") val id:Int,
                          @SerializedName("city_code") val cityCode: String,
                          @SerializedName("title") val title: String,
                          @SerializedName("price")val price:Int,
                          @SerializedName("detailed_content") val detailedContent: String,
                          @SerializedName("required_headcount") val requiredHeadcount: Int,
                          @SerializedName("begin_time") val beginTime: String)
