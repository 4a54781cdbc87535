/*
 * Holds the fields sent when creating a coach reservation order; each @SerializedName gives the
 * snake_case JSON key Gson writes for its property.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Unlike the comment and exercise requests, this class extends no BaseRequest, so only these nine
 * non-null fields go out; packageId travels as a string, while id and usePoints are integers.
 */
class CreateCoachReservationOrderRequest(@SerializedName("id") val id: Int,
                                         @SerializedName("date_time") val dateTime: String,
                                         @SerializedName("package_id") val packageId: String,
                                         @SerializedName("contact_person") val contactPerson: String,
                                         @SerializedName("contact_info") val contactInfo: String,
                                         @SerializedName("channel") val channel: Int,
                                         @SerializedName("stadium") val stadium: String,
                                         @SerializedName("stadium_number") val stadiumNumber: String,
                                         @SerializedName("use_points") val usePoints: Int)
