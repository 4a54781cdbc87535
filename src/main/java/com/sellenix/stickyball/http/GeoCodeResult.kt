/*
 * A data class whose single field is read from the addressComponent key.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

data class GeoCodeResult(@SerializedName("addressComponent") val addressComponent: AddressComponent)
