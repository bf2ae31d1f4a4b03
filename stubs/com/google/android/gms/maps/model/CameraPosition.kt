/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Maps can't be had here):
 * where the map stand-in's camera looks and at which zoom.
 */
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float) {
    companion object {
        @JvmStatic
        fun fromLatLngZoom(target: LatLng, zoom: Float) = CameraPosition(target, zoom)
    }
}
