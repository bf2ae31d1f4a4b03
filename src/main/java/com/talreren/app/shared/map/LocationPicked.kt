/*
 * A picked or live location: coordinates as strings, with the address, country code and city
 * that the geocoder gives.
 */
package com.talreren.app.shared.map

import kotlinx.serialization.Serializable

@Serializable
data class LocationPicked(
    val lat: String,
    val lng: String,
    val address: String? = null,
    val locationCode: String? = null,
    val cityName: String? = null
)
