/*
 * Response body that holds the city list under "cities".
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName
import com.sellenix.stickyball.model.CityBean

class QueryCitiesResponse(@SerializedName("cities") val cities: List<CityBean>)
