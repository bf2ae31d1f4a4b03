/*
 * One offer's marker on the offers map: where its marker stands and the bearing it is drawn at.
 */
package com.talreren.app.shared.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerState

class CarAnimationState(lat: Float, lng: Float, bearing: Float) {
    val markerState = MarkerState(LatLng(lat.toDouble(), lng.toDouble()))
    var bearing by mutableFloatStateOf(bearing)
}
