/*
 * The device location for the activity: asks for the location permission through the activity's
 * result registry, reads the newest fix from LocationManager into userLocationUpdate and tells the
 * LocationInterface. Observing the activity's lifecycle, it refreshes the fix on every resume once
 * the permission is held. getCountryCode turns a fix into a LocationPicked with the geocoder's
 * address, country code and city.
 */
package com.talreren.app.permissions.locationModule

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.talreren.app.shared.map.LocationPicked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callbacks from LocationViewModel: locationProvided comes right after userLocationUpdate gets a
 * new fix, and showTurnOnLocation comes when the permission is refused or no enabled provider has
 * a cached fix.
 */
interface LocationInterface {
    fun locationProvided()
    fun showTurnOnLocation()
}

/**
 * It must be added as an observer of the activity's lifecycle for onCreate, onResume and onDestroy
 * to run. Its launcher is registered on the registry with no lifecycle owner, so only the
 * onDestroy unregister releases it.
 */
class LocationViewModel(
    private val askOnStart: Boolean,
    private val registry: ActivityResultRegistry,
    private val activity: AppCompatActivity
) : DefaultLifecycleObserver {
    /**
     * Stays null until the first fix. After that it keeps the last fix, even when a later fetch
     * finds none.
     */
    val userLocationUpdate = MutableLiveData<LatLng?>(null)
    /**
     * Calls made before setLocationInterface is called are dropped silently, because every call on
     * it is null-safe.
     */
    private var locationInterface: LocationInterface? = null

    /**
     * The result map holds one entry per requested permission. A grant of either fine or coarse
     * counts as success. An empty map, as from a dismissed request, makes any return false and
     * leads to showTurnOnLocation.
     */
    private val permissionLauncher = registry.register(
        "location", ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.values.any { it }) fetchLocation() else locationInterface?.showTurnOnLocation()
    }

    fun setLocationInterface(locationInterface: LocationInterface) {
        this.locationInterface = locationInterface
    }

    override fun onCreate(owner: LifecycleOwner) {
        // With askOnStart false, nothing asks for the permission until a caller runs
        // checkForLocationPermission.
        if (askOnStart) checkForLocationPermission()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Re-reads the fix on every resume, including the first one after onCreate and each return
        // from the permission dialog.
        if (hasPermission()) fetchLocation()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Needed because register was called without a LifecycleOwner, so the registry does not
        // unregister the key by itself.
        permissionLauncher.unregister()
    }

    fun checkForLocationPermission() {
        if (hasPermission()) fetchLocation()
        else permissionLauncher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }

    /**
     * True when either fine or coarse is granted. Coarse alone is enough.
     */
    private fun hasPermission() = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    ).any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Every path into fetchLocation in this class passes a grant check first: hasPermission in
     * onResume and checkForLocationPermission, or a granted result in the launcher.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are read. Of their cached fixes, the one with the largest time
        // wins. For example, gps at time 1000 and network at time 2000 gives the network fix. No
        // live fix is requested here.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        // This is null when no provider is enabled or none has a cached fix.
        if (location == null) {
            locationInterface?.showTurnOnLocation()
            return
        }
        // This uses setValue, so it must run on the main thread. The lifecycle callbacks and the
        // result callback that reach this method are delivered there.
        userLocationUpdate.value = LatLng(location.latitude, location.longitude)
        locationInterface?.locationProvided()
    }
}

// The callback runs on the main thread; without a geocoder answer it gets the coordinates only.
fun getCountryCode(activity: AppCompatActivity, latLng: LatLng, callback: (LocationPicked) -> Unit) {
    // The coroutine belongs to the activity's lifecycleScope. If the activity is destroyed first,
    // the lookup is cancelled and the callback never runs.
    activity.lifecycleScope.launch {
        // The Geocoder call blocks, so it runs on the IO dispatcher. Only the first of at most one
        // result is kept.
        val address = withContext(Dispatchers.IO) {
            try {
                @Suppress("DEPRECATION")
                Geocoder(activity).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                // A lookup failure, such as no network or no geocoder backend, becomes a null
                // address rather than an error.
                null
            }
        }
        callback(
            LocationPicked(
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                address?.getAddressLine(0),
                address?.countryCode,
                address?.locality
            )
        )
    }
}
