/*
 * What mapKit() offers its callers: pick a place, name a place, hand a place to Google Maps, and
 * ask for the device's current place.
 */
package com.talreren.app.shared.map

interface LocationPickerInterface {
    fun pickLocation(oldLocation: LocationPicked?, picked: (LocationPicked) -> Unit)
    fun getCityName(oldLocation: LocationPicked, name: (String, String, String) -> Unit)
    fun redirectToGoogleMaps(oldLocation: LocationPicked)
    fun getCurrentLatLng(callBack: (LocationPicked) -> Unit)
}
