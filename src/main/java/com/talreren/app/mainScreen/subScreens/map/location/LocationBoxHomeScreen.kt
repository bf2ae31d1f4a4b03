/*
 * Keeps a shared live location on CommonLoading current and shows it in a tappable bar.
 * LocationBoxHomeScreen draws nothing: it fetches the device position when it enters composition
 * and on a resume while none is held, but only after the permission handler reports location as
 * available.
 * HomeScreenLocationBox reads the same CommonLoading field to show its address. On tap it opens
 * the map picker seeded with that value and writes the picked result back to the field.
 * HomeScreenLocationBoxUIOnly is the stateless layout shared by the live bar and the preview.
 */
package com.talreren.app.mainScreen.subScreens.map.location

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.location.LocationPermissionHandler
import com.talreren.app.shared.location.rememberLocationPermissionHandler
import com.talreren.app.shared.map.LocationPickerInterface
import com.talreren.app.shared.map.mapKit
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.black171717
import com.talreren.app.theme.bold

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_location
import rennodor.composeapp.generated.resources.ic_next

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject

@Composable
fun LocationBoxHomeScreen() {
    val commonLoading = koinInject<CommonLoading>()
    val mapKit = mapKit()
    val permissionHandler = rememberLocationPermissionHandler()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so this runs once for as long as the composable stays in composition. Later
    // refreshes come only from the resume observer below.
    LaunchedEffect(Unit) {
        fetchIfAllowed(permissionHandler, mapKit, commonLoading)
    }
    // Fetch the live location when the screen comes back to the foreground without one, so a
    // place picked in the map picker (whose return also resumes the screen) is kept
    DisposableEffect(lifecycleOwner) {
        // The observer acts only on ON_RESUME. It ignores every other lifecycle event.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && commonLoading.userLiveLocation == null) {
                fetchIfAllowed(permissionHandler, mapKit, commonLoading)
            }
        }
        // The effect is keyed on lifecycleOwner, so a new owner disposes this registration and
        // observes the new lifecycle instead.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it from fetching after this composable has left
        // the screen.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

}

/**
 * The permission check comes first, and the position is requested only inside its callback when
 * the check is true. If the check is false, nothing is written and any earlier userLiveLocation
 * stays as it was.
 */
private fun fetchIfAllowed(
    permissionHandler: LocationPermissionHandler,
    mapKit: LocationPickerInterface,
    commonLoading: CommonLoading
) {
    permissionHandler.checkAvailable { available ->
        if (available) {
            mapKit.getCurrentLatLng { commonLoading.userLiveLocation = it }
        }
    }
}

@Composable
fun HomeScreenLocationBox() {
    val mapKit = mapKit()
    val commonLoading = koinInject<CommonLoading>()
    // The UI takes a non-null String, so handleNull turns the address into a String even before
    // any location has been stored.
    HomeScreenLocationBoxUIOnly(
        location = commonLoading.userLiveLocation?.address.handleNull(),
        clicked = {
            mapKit.pickLocation(commonLoading.userLiveLocation) {
                // The picker starts from the stored location, which may still be null. Its result
                // replaces the shared value that the home-screen fetch also writes.
                commonLoading.userLiveLocation = it
            }
        })
}

@Composable
@Preview
private fun HomeScreenLocationBoxUIPreview() {
    // The long text exercises the one-line ellipsis truncation.
    HomeScreenLocationBoxUIOnly(
        location = "hsdc sdjcsjd csdjc sdcjsd sjcjs cjscjs cjscjs cjsc sjcjsc jasjc as cds cjsdc sdj",
        clicked = {}
    )
}

@Composable
private fun HomeScreenLocationBoxUIOnly(location: String, clicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717)
            .onClicked(clicked),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement =  Arrangement.spacedBy(5.dp,alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_location),
                contentDescription = "",
                modifier = Modifier.size(14.dp)
            )
            // With weight(1f, fill = false), a short address takes only its own width and stays
            // centred between the icons. A long one is capped at the leftover space and
            // ellipsised, so it cannot push the arrow out of the row.
            Text(
                text = location,
                modifier = Modifier.weight(1f, fill = false),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bold(TextSize12())
            )
            // The tint gives the arrow the same white as the text on the dark background.
            Image(
                painter = painterResource(Res.drawable.ic_next),
                contentDescription = "",
                modifier = Modifier.size(13.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}
