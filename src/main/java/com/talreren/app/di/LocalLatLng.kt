/*
 * Serializable, mutable location record whose coordinates and place details are all strings.
 */
package com.talreren.app.di

import kotlinx.serialization.Serializable

@Serializable
class LocalLatLng(
    var lat: String,
    var lng: String,
    var countryCode: String,
    var address: String,
    var cityName: String,
) {

}
