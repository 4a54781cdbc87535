package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "cities" but the property is named messages.
 */
class CoachCityResponse(@SerializedName("cities") val messages: MutableList<CoachCity>)
{
}
