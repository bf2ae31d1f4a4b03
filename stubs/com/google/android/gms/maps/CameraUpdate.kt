/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate and CameraUpdateFactory (Google Maps
 * can't be had here): a move of the map stand-in's camera.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(CameraPosition(latLng, zoom))
}
