/*
 * Stand-in for maps-compose's MarkerState and MarkerComposable (com.google.maps.android.compose;
 * the Google Maps renderer can't be had here): in the GoogleMap stand-in a marker is one tappable
 * item, its drawn content beside its position; a tap goes to onClick.
 */
package com.google.maps.android.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.LatLng

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position by mutableStateOf(position)
}

@Composable
fun MarkerComposable(
    state: MarkerState,
    anchor: Offset = Offset(0.5f, 1.0f),
    flat: Boolean = false,
    rotation: Float = 0f,
    onClick: (MarkerState) -> Boolean = { false },
    content: @Composable () -> Unit,
) {
    Row(Modifier.clickable { onClick(state) }, verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.rotate(rotation)) { content() }
        BasicText("Marker ${state.position.latitude}, ${state.position.longitude}")
    }
}
