package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "cities" array of the coach city reply.
 */
class CoachCityResponse(@SerializedName("cities") val cities: MutableList<CoachCity>)
{
}
