/*
 * Picker settings holding an optional prior location, null by default.
 */
package com.talreren.app.di

import com.talreren.app.shared.map.LocationPicked

data class LocationPickerSettings(
    var oldLocation: LocationPicked? = null
)
