/*
 * Stand-in for maps-compose's CameraPositionState and rememberCameraPositionState
 * (com.google.maps.android.compose; the Google Maps renderer can't be had here): keeps the
 * camera's position, moves it on animate (isMoving while it goes) and, while the map stand-in is
 * shown, works out the region it shows from the camera and the map's size in dp (256 dp of the
 * world's width at zoom 0, as Google's tiles).
 */
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.DpSize
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.pow

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    var position by mutableStateOf(position)

    var isMoving by mutableStateOf(false)
        private set

    // Set by GoogleMap while it is shown.
    internal var mapSize: DpSize? = null

    val projection: Projection?
        get() = mapSize?.let { size ->
            val target = position.target
            val degreesPerDp = 360.0 / (256 * 2.0.pow(position.zoom.toDouble()))
            val halfLng = size.width.value * degreesPerDp / 2
            val halfLat = size.height.value * degreesPerDp * cos(Math.toRadians(target.latitude)) / 2
            Projection(VisibleRegion(LatLngBounds(
                LatLng(target.latitude - halfLat, target.longitude - halfLng),
                LatLng(target.latitude + halfLat, target.longitude + halfLng)
            )))
        }

    suspend fun animate(update: CameraUpdate) {
        isMoving = true
        try {
            delay(ANIMATION_MS)
            position = update.position
        } finally {
            isMoving = false
        }
    }

    private companion object {
        const val ANIMATION_MS = 300L
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }
