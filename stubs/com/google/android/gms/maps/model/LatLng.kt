/*
 * Stand-in for the Google Maps model class com.google.android.gms.maps.model.LatLng (the maps
 * renderer can't be had here): a point with its latitude clamped to -90..90 and its longitude
 * wrapped into -180..180.
 */
package com.google.android.gms.maps.model

class LatLng(latitude: Double, longitude: Double) {
    val latitude = latitude.coerceIn(-90.0, 90.0)
    val longitude = if (longitude in -180.0..180.0) longitude else ((longitude - 180) % 360 + 360) % 360 - 180

    override fun equals(other: Any?) = other is LatLng && other.latitude == latitude && other.longitude == longitude
    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()
}
