/*
 * Supplies the Android actual for showMap, which draws nothing and never calls the picked
 * callback.
 */
package com.talreren.app.mainScreen.subScreens.map

import androidx.compose.runtime.Composable
import com.talreren.app.shared.map.LocationPicked

@Composable
// ---------- Android: no-op implementation ----------
fun showMap(lat: String, lng: String,fromSearch:Boolean, picked: (LocationPicked) -> Unit) {
    // Intentionally renders nothing on Android.
}
