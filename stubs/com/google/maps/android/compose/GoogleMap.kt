/*
 * Stand-in for maps-compose's GoogleMap composable and MapUiSettings
 * (com.google.maps.android.compose; the Google Maps renderer can't be had here): a plain box that
 * names where its camera looks, lists its markers (see Marker.kt) as tappable text items, passes a
 * tap elsewhere to onMapClick with the camera's target and, with zoomControlsEnabled, offers
 * "Zoom in"/"Zoom out".
 */
package com.google.maps.android.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

/**
 * The stub keeps only four of the real MapUiSettings fields, and GoogleMap reads only
 * zoomControlsEnabled. Here compassEnabled, scrollGesturesEnabled and zoomGesturesEnabled change
 * nothing, unlike maps-compose, where they turn the compass and the scroll and zoom gestures on or
 * off.
 */
data class MapUiSettings(
    val compassEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true,
)

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: (LatLng) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    DisposableEffect(cameraPositionState) { onDispose { cameraPositionState.mapSize = null } }
    val camera = cameraPositionState.position
    fun zoomBy(step: Float) = scope.launch {
        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(camera.target, camera.zoom + step))
    }
    Column(
        modifier
            .onSizeChanged { cameraPositionState.mapSize = with(density) { DpSize(it.width.toDp(), it.height.toDp()) } }
            .clickable { onMapClick(camera.target) }
            .verticalScroll(rememberScrollState())
    ) {
        BasicText("Map ${camera.target.latitude}, ${camera.target.longitude} zoom ${camera.zoom}")
        if (uiSettings.zoomControlsEnabled) {
            Row {
                BasicText("Zoom in", Modifier.clickable { zoomBy(1f) })
                Spacer(Modifier.width(16.dp))
                BasicText("Zoom out", Modifier.clickable { zoomBy(-1f) })
            }
        }
        content()
    }
}
