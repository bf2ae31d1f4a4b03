/*
 * Provides the Android Google Maps side of location picking, map previews and offer maps. mapKit
 * returns a remembered LocationPickerInterface that launches a picker activity and hands the
 * JSON-decoded result to the callback stored by the latest pickLocation call, and also covers
 * reverse lookup of place names and navigation handoff. showMapPreview and OfferMapPreview both
 * delay composing the map, then move the camera to a given location or, when none is given, follow
 * the user location updates of the activity's locationViewModel. OfferMapPreview keeps one marker
 * state per offer id, draws gradient-tinted pins, and sends the visible center and radius to the
 * view model each time the camera settles. The remaining helpers turn strings into LatLng, draw
 * bitmap marker icons and measure distances.
 */
package com.talreren.app.shared.map

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.talreren.app.R
import com.talreren.app.base.BaseActivity
import com.talreren.app.chooseLocation.onlyLocation.OnlyLocationPickerActivity
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.makeNull
import com.talreren.app.extensionFunctions.toDoubleLocal
import com.talreren.app.mainScreen.MainActivity
import com.talreren.app.mainScreen.subScreens.map.mapBox.MapSearchViewModel
import com.talreren.app.mainScreen.subScreens.map.mapBox.buildSafeGradient
import com.talreren.app.mainScreen.subScreens.map.mapBox.categoryToColor
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.permissions.locationModule.getCountryCode
import com.talreren.app.theme.white
import com.talreren.app.utility.getExtraOrNull
import com.talreren.app.utility.handleEmpty
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The result lambda reads pickedCallback from Compose state, so it always uses whatever callback
 * the most recent pickLocation stored. A callback runs only when the returned extras carry a
 * "pickedLocation" string that Gson can parse.
 */
@Composable
fun mapKit(): LocationPickerInterface {
    val context = LocalContext.current
    var pickedCallback by remember { mutableStateOf<((LocationPicked) -> Unit)?>(null) }

    // The launcher has to be registered during composition, so it is created here rather than
    // inside pickLocation, and its lambda runs later when the picker activity returns.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val locationStr = result.data
            ?.extras
            .handleEmpty()
            .takeIf { it.containsKey("pickedLocation") }
            ?.let { it.getExtraOrNull("pickedLocation") as String? }

        // Malformed JSON is printed and turned into null, so the callback is skipped and the
        // result handler does not throw.
        val locationPicked = locationStr?.let {
            try {
                Gson().fromJson(it, LocationPicked::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (locationPicked != null) {
            pickedCallback?.invoke(locationPicked)
        }
    }

    // remember has no keys, so one object lives across recompositions and keeps the context and
    // launcher captured in the first composition.
    return remember {
        object : LocationPickerInterface {
            override fun pickLocation(
                oldLocation: LocationPicked?,
                picked: (LocationPicked) -> Unit
            ) {
                // This is set before launching so the result lambda can find it. A second call
                // made before the first result arrives replaces the earlier callback.
                pickedCallback = picked
                // getEditIntent builds the picker intent seeded with oldLocation, which may be
                // null, and a copy of that intent is launched.
                OnlyLocationPickerActivity.getEditIntent(context, oldLocation).also {
                    launcher.launch(Intent(it))
                }
            }

            override fun getCityName(
                oldLocation: LocationPicked,
                name: (String, String, String) -> Unit
            ) {
                // Does nothing if the context chain holds no BaseActivity or oldLocation has
                // unparsable coordinates. The name callback receives the address, the location
                // code and the city name, each passed through handleNull.
                context.findActivity()?.let { activity ->
                    oldLocation
                        .getLatitudeLongitude()
                        ?.let {
                            getCountryCode(activity, it) { address ->
                                name(address.address.handleNull(), address.locationCode.handleNull(), address.cityName.handleNull())
                            }
                        }
                }
            }
            override fun redirectToGoogleMaps(oldLocation: LocationPicked) {

                oldLocation
                    .getLatitudeLongitude()
                    ?.let {
                        // The google.navigation scheme takes "latitude,longitude" as its
                        // destination, for example google.navigation:q=25.2,55.3, and setPackage
                        // limits handling to the Google Maps app.
                        val gmmIntentUri = Uri.parse("google.navigation:q=${it.latitude},${it.longitude}")
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
                            setPackage("com.google.android.apps.maps")
                        }
                        context.startActivity(mapIntent)
                    }
            }

            /**
             * The host must be MainActivity, because the found activity is cast to it before the
             * current-location service check starts.
             */
            override fun getCurrentLatLng(callBack: (LocationPicked) -> Unit) {
                context.findActivity()?.let { activity ->
                    (activity as MainActivity)
                        .checkStartServiceCurrentLocation()
                }
            }

        }
    }
}

/**
 * Draws the drawable resource stretched over a whole width×height ARGB_8888 bitmap and returns
 * null when the resource has no drawable. Both sizes must be positive, or Bitmap.createBitmap
 * throws.
 */
@Composable
fun getResizedBitmapDescriptor(id: Int, context: Context, width: Int, height: Int): BitmapDescriptor? {
    val vectorDrawable = ContextCompat.getDrawable(context, id) ?: return null
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

// Extension function to find activity from context
fun Context.findActivity(): BaseActivity? = when (this) {
    is BaseActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * A null or non-numeric latitude or longitude each fall back to 0.0 on their own, so ("12.5",
 * "abc") gives LatLng(12.5, 0.0). LatLng clamps latitude to -90..90 and wraps longitude, so
 * out-of-range values still build a point.
 */
fun convertToLatLng(lat: String?, lng: String?): LatLng {
    return try {
        var latitude = lat?.makeNull()?.toDoubleOrNull()
        var longitude = lng?.makeNull()?.toDoubleOrNull()
        latitude = if (latitude == null) 0.0 else latitude
        longitude = if (longitude == null) 0.0 else longitude
        LatLng(latitude, longitude)
    }catch (e: Exception) {
        e.printStackTrace()
        LatLng(0.0, 0.0)
    }
}



/**
 * Shows a map with a fixed center pin and reports any tap on the map to callBack. Nothing is drawn
 * until a one-second delay ends, after which the camera goes to oldLocation or follows live user
 * location.
 */
@Composable
fun showMapPreview(oldLocation : LocationPicked?, callBack: (Unit) -> Unit) {
    val context = LocalContext.current
    val isReadyShowMap = remember {
        mutableStateOf(false)
    }
    val latLng = remember {
        mutableStateOf<LatLng?>(null)
    }
    // When oldLocation is null or does not parse, this starts at LatLng(0.0, 0.0) until a location
    // update replaces it.
    val markerPosition = remember { mutableStateOf(
        oldLocation?.getLatitudeLongitude() ?: LatLng(0.0, 0.0)
    ) }
    // The starting camera is set only when oldLocation parses. Otherwise the default position
    // stays until one of the animate calls below runs.
    val cameraPositionState = rememberCameraPositionState {
        oldLocation?.getLatitudeLongitude()?.let {
            position = CameraPosition.fromLatLngZoom(it, 14f)
        }
    }

    // This restarts whenever oldLocation changes. The first delay puts off composing the
    // GoogleMap, and the second delay comes before the camera is animated to the stored location.
    LaunchedEffect(oldLocation) {
        delay(1000)
        isReadyShowMap.value = true
        delay(1000)
        oldLocation?.getLatitudeLongitude()?.let {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(it, 14f)
            )
            markerPosition.value = it
        }
        // With no starting location, the effect asks for location permission and then collects
        // user location updates for as long as it lives. collectLatest drops a running camera
        // animation when a newer fix arrives, and null locations are skipped.
        if (oldLocation == null) {
            context.findActivity()?.let { activity ->
                activity
                    .locationViewModel
                    .apply {
                        checkForLocationPermission()
                        userLocationUpdate
                            .asFlow()
                            .collectLatest { location ->
                                location?.let {
                                    val current = LatLng(it.latitude, it.longitude)
                                    latLng.value = current
                                    markerPosition.value = current
                                    cameraPositionState.animate(
                                        CameraUpdateFactory.newLatLngZoom(current, 14f)
                                    )
                                }
                            }
                    }
            }
        }
    }

    // Created once with the first position. The keyed effect below copies each new markerPosition
    // into it.
    val markerState = remember { MarkerState(position = markerPosition.value) }
    LaunchedEffect(markerPosition.value) {
        markerState.position = markerPosition.value
    }
    if (isReadyShowMap.value) {
        Box(modifier = Modifier.fillMaxSize()) {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    scrollGesturesEnabled = true,
                    zoomControlsEnabled = false,
                    zoomGesturesEnabled = true
                ),
                onMapClick = { callBack(Unit) }
            )

            // ✅ Fixed pin at center
            Image(
                painter = painterResource(id = R.drawable.map_pin),
                contentDescription = "Center Pin",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(60.dp)
            )
        }
    }
}

/**
 * Builds a marker image: a white strip with bold centered text above a car icon scaled to
 * carWidth×carHeight. Text size, padding and gap all scale by carHeight/144, so the default height
 * gives a scale of 1.
 */
fun getCarWithLabelBitmap(
    context: Context,
    label: String,
    carIconRes: Int,
    carWidth: Int = 88,
    carHeight: Int = 144
): BitmapDescriptor {
    val carBitmapRaw = BitmapFactory.decodeResource(context.resources, carIconRes)
    val carBitmap = Bitmap.createScaledBitmap(carBitmapRaw, carWidth, carHeight, true)

    // For example, carHeight 72 gives scale 0.5, which means text size 15, padding 5 and a gap of
    // 4.
    val scale = carHeight / 144f

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.black)
        textSize = 30f * scale
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    val bounds = Rect()
    textPaint.getTextBounds(label, 0, label.length, bounds)
    val textHeight = bounds.height()
    val textWidth = bounds.width()

    val labelPadding = (10 * scale).toInt()
    val spacing = 8 * scale
    // The strip height is the text height plus padding on both sides plus the gap, and the width
    // is the larger of the car width and the padded text. Text bounds of 100×22 at scale 1 give a
    // height of 22+20+8=50, a width of max(88,120)=120 and a 120×194 bitmap.
    val totalHeight = textHeight + 2 * labelPadding + spacing
    val totalWidth = max(carBitmap.width, textWidth + 2 * labelPadding)

    val result = Bitmap.createBitmap(
        totalWidth,
        (totalHeight + carBitmap.height).roundToInt(),
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(result)

    // White label background
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.whiteColor)
    }
    // The white strip covers the gap too, so the label background meets the top of the car.
    canvas.drawRect(0f, 0f, totalWidth.toFloat(), totalHeight, backgroundPaint)

    // Draw label
    val textOffset = totalHeight - labelPadding - spacing / 2
    val textX = totalWidth / 2f
    // drawText takes a baseline y, with textOffset = totalHeight - labelPadding - spacing/2, which
    // is 50-10-4=36 in the example. Align.CENTER makes textX the horizontal middle.
    canvas.drawText(label, textX, textOffset, textPaint)

    // Center-align the car icon below the label
    val carLeft = (totalWidth - carBitmap.width) / 2f
    // The car starts exactly at the bottom edge of the strip and is centered; carLeft is 0 when
    // the car is the widest element.
    canvas.drawBitmap(carBitmap, carLeft, totalHeight, null)

    return BitmapDescriptorFactory.fromBitmap(result)
}



/**
 * Returns null for a null receiver or when either lat or lng does not parse as a number. The
 * return statements inside let leave the whole function.
 */
fun LocationPicked?.getLatitudeLongitude(): LatLng? {
    return this?.let {
        val lat = it.lat.toDoubleOrNull()
        val lng = it.lng.toDoubleOrNull()
        if (lat == null) return null
        if (lng == null) return null
        return LatLng(lat, lng)
    }
}




/**
 * Shows promotion offers as tinted pin markers and reports the visible area to mapSearchViewModel
 * each time the camera settles. Offers come from allOffersList, collected with lifecycle
 * awareness, and each offer id maps to a CarAnimationState whose markerState places its marker.
 */
@Composable
fun OfferMapPreview(
    oldLocation: LocationPicked?,
    mapSearchViewModel: MapSearchViewModel,
) {
    val isReadyShowMap = remember { mutableStateOf(false) }

    val promotionOfferList = mapSearchViewModel.allOffersList.collectAsStateWithLifecycle().value

    val context = LocalContext.current

    val cameraPositionState = rememberCameraPositionState {
        oldLocation?.getLatitudeLongitude()?.let {
            position = CameraPosition.fromLatLngZoom(it, 14f)
        }
    }

    // Follows the same sequence as showMapPreview but with 100 ms delays. Without oldLocation, it
    // follows user location updates until the effect is cancelled.
    LaunchedEffect(oldLocation) {
        delay(100)
        isReadyShowMap.value = true
        delay(100)
        oldLocation?.getLatitudeLongitude()?.let {
            cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(it, 14f))
        }
        if (oldLocation == null) {
            context.findActivity()?.let { activity ->
                activity
                    .locationViewModel
                    .apply {
                        checkForLocationPermission()
                        userLocationUpdate
                            .asFlow()
                            .collectLatest { location ->
                                location?.let {
                                    cameraPositionState.animate(
                                        CameraUpdateFactory.newLatLngZoom(
                                            LatLng(it.latitude, it.longitude),
                                            14f
                                        )
                                    )
                                }
                            }
                    }
            }
        }
    }

    // Kept in snapshot state, so adding a state here triggers a recomposition of the map content.
    // Keys are offer ids after handleNull, so offers with the same id share one state, and the
    // later offer in the list sets its position.
    val carAnimationStates = remember { mutableStateMapOf<String, CarAnimationState>() }

    // Keep one animation state per offer, dropping states of offers no longer listed
    LaunchedEffect(promotionOfferList) {
        // Ids missing from the new list are removed first. The loop then creates a state at
        // bearing 0 for each new id and moves existing markers by assigning their position.
        val newIds = promotionOfferList.map { it.id.handleNull() }.toSet()
        val iterator = carAnimationStates.keys.iterator()
        while (iterator.hasNext()) {
            val existingId = iterator.next()
            if (!newIds.contains(existingId)) {
                iterator.remove()
            }
        }
        promotionOfferList.forEach { offer ->
            val id = offer.id.handleNull()
            // The coordinates become Float values for CarAnimationState and are widened back to
            // Double only when an existing marker is moved.
            val lat = offer.nearestBranch?.latitude.handleNull().toDoubleLocal().toFloat()
            val lng = offer.nearestBranch?.longitude.handleNull().toDoubleLocal().toFloat()
            val existingState = carAnimationStates[id]
            if (existingState == null) {
                carAnimationStates[id] = CarAnimationState(lat, lng, 0f)
            } else {
                existingState.markerState.position = LatLng(lat.toDouble(), lng.toDouble())
            }
        }
    }

    // ✅ Render map only when ready
    if (isReadyShowMap.value) {
        // Markers are emitted only for offers that already have a state. An offer whose state the
        // effect has not yet created is skipped and appears at the next
        // recomposition.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(zoomControlsEnabled = true),
        ) {
            promotionOfferList.forEach { offer ->

                val offerId = offer.id.handleNull()
                val state = carAnimationStates[offerId]
                if (state != null) androidx.compose.runtime.key(offerId) {

                    val markerRotation = state.bearing

                    // Remembered per offerId, so a later change to an offer's categories does not
                    // recolor its pin while that key stays composed. The colors are the distinct
                    // category colors, or a single fallback color when the offer has no
                    // categories.
                    val gradientBrush = remember(offerId) {
                        val categoryColors = offer.categories
                            .map { it.id.handleNull() }
                            .map { it.categoryToColor() }
                            .distinct()
                            .ifEmpty { listOf(Color(0xFF22C55E)) }
                        buildSafeGradient(categoryColors)
                    }

                    // The marker is anchored at the image center, lies flat on the map and turns
                    // by the stored bearing. onClick queues the vendor's company details route as
                    // a deep link and returns false, so the map's default marker-click behavior
                    // still runs.
                    MarkerComposable(
                        state = state.markerState,
                        anchor = Offset(0.5f, 0.5f),
                        flat = true,
                        rotation = markerRotation,
                        onClick = {
                            mapSearchViewModel.commonLoading.setDeepLinkScreen(
                                DashboardSubScreen.CompanyDetailsScreen.createRoute(
                                    offer.vendorDetails?.id.handleNull()
                                )
                            )
                            false
                        }
                    ) {
                        Box(
                            modifier = Modifier.height(64.dp).width(56.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.map_pin),
                                contentDescription = null,
                                tint = Color.Unspecified,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .drawWithCache {
                                        // SrcAtop paints the gradient only where the pin icon
                                        // already has pixels, so the pin keeps its outline and
                                        // takes on the category colors.
                                        onDrawWithContent {
                                            drawContent()

                                            drawRect(
                                                brush = gradientBrush,
                                                blendMode = BlendMode.SrcAtop
                                            )
                                        }
                                    }
                            )

                            // A white circle sits inside the top of the pin, 12 dp from its upper
                            // edge.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .padding(top = 12.dp)
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .background(white)
                            )
                        }
                    }
                }
            }
        }
    }

    // 🔥 Fetch ONLY when camera stops moving
    LaunchedEffect(cameraPositionState.isMoving) {
        // Keyed on isMoving, so this runs on every start and stop of camera motion, including the
        // first composition, but reports only when the camera is still. projection is null until
        // the map is ready, and then nothing is sent.
        NetworkLogs("CameraMove", "001")
        if (!cameraPositionState.isMoving) {
            NetworkLogs("CameraMove", "002")
            val bounds = cameraPositionState.projection?.visibleRegion?.latLngBounds
            NetworkLogs("CameraMove", "003")
            if (bounds != null) {
                NetworkLogs("CameraMove", "004")
                // The radius is in kilometers, because distanceInKMMeters divides by 1000, and the
                // center is sent as strings inside a LocationPicked.
                val radiusMeters = visibleRadiusMeters(bounds)
                val center = bounds.center
                NetworkLogs("CameraMove", "005")
                mapSearchViewModel.viewInteractor?.locationChanged(
                    picked = LocationPicked(
                        lat = center.latitude.toString(),
                        lng = center.longitude.toString()
                    ),
                    radius = radiusMeters
                )
            }
        }
    }
}



/**
 * Measures from the bounds center to all four corners and keeps the shortest. For example,
 * distances of 2.4, 2.4, 2.6 and 2.6 give 2.4.
 */
fun visibleRadiusMeters(bounds: LatLngBounds): Float {
    val center = bounds.center

    val corners = listOf(
        bounds.northeast,
        bounds.southwest,
        LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
        LatLng(bounds.southwest.latitude, bounds.northeast.longitude)
    )

    return corners.minOf { distanceInKMMeters(center, it) }
}

/**
 * Location.distanceBetween writes the distance in meters on the WGS84 ellipsoid into result[0].
 * Dividing by 1000 turns 2500 meters into 2.5.
 */
fun distanceInKMMeters(a: LatLng, b: LatLng): Float {
    val result = FloatArray(1)
    Location.distanceBetween(
        a.latitude, a.longitude,
        b.latitude, b.longitude,
        result
    )
    return result[0] / 1000 // kilometers
}
