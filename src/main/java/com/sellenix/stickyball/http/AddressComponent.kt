/*
 * Holds one address breakdown parsed by Gson; the @SerializedName keys map the snake_case JSON
 * names, and the address and road distances are Int while the POI distance is a String.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    val address: String,
    @SerializedName("address_distance")
    val addressDistance: Int,
    @SerializedName("address_position")
    val addressPosition: String,
    val city: String,
    val province: String,
    val poi: String,
    @SerializedName("poi_distance")
    val poiDistance: String,
    @SerializedName("poi_position")
    val poiPosition: String,
    val road: String,
    @SerializedName("road_distance")
    val roadDistance: Int
)
