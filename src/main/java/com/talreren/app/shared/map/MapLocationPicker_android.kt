/*
 * Animates a Compose map camera to a given location at zoom 14; the preview variant also stores
 * the location and moves the marker.
 */
@file:JvmName("MapLocationPickerAndroidKt")
package com.talreren.app.shared.map

import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.compose.CameraPositionState

private suspend fun animateToOfferLocation(cameraState: CameraPositionState, location: LatLng?) {
    // A null location leaves the camera where it is.
    location?.let {
        val update = CameraUpdateFactory.newLatLngZoom(it, 14f)
        cameraState.animate(update)
    }
}

private suspend fun showMapPreviewLocation(
    cameraPositionState: CameraPositionState,
    rememberCurrentLocation: MutableState<LatLng?>,
    markerPosition: MutableState<LatLng?>,
    location: LatLng?
) {
    // A null location changes neither state value nor the camera.
    location?.let {
        Log.e("NewLocation", Gson().toJson(it))
        // This is stored before the animation starts, while the marker waits for animate to
        // return.
        rememberCurrentLocation.value = it
        val update = CameraUpdateFactory.newLatLngZoom(it, 14f)
        cameraPositionState.animate(update)
        // The marker moves only after the camera animation has finished
        markerPosition.value = it
    }
}
