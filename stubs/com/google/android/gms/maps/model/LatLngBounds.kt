/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds (Google Maps can't be had here):
 * the box between two corners, with its center.
 */
package com.google.android.gms.maps.model

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)
}
