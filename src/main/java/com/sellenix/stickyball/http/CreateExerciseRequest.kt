/*
 * Exercise-creation body that Gson serializes under snake_case keys, together with any fields
 * inherited from BaseRequest.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * channelId is the only nullable field; unless the Gson instance serializes nulls, a null value
 * drops the channel_id key entirely. Price is an Int, while beginTime is sent as a plain string.
 */
class CreateExerciseRequest(@SerializedName("city_code")val cityCode:String,
                            @SerializedName("title") val title:String,
                            @SerializedName("price") val price:Int,
                            @SerializedName("self_not_attended") val selfNotAttend:Int,
                            @SerializedName("channel_id") val channelId:Int?,
                            @SerializedName("detailed_content") val detailedContent:String,
                            @SerializedName("required_headcount") val requiredHeadcount:Int,
                            @SerializedName("begin_time") val beginTime:String
):BaseRequest()
