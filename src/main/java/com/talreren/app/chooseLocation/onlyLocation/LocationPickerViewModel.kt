/*
 * The place chosen so far in OnlyLocationPickerActivity (the variable of ActivityChooseLocationBinding);
 * it survives a rotation of the picker.
 */
package com.talreren.app.chooseLocation.onlyLocation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talreren.app.shared.map.LocationPicked

class LocationPickerViewModel : ViewModel() {
    var picked by mutableStateOf<LocationPicked?>(null)
}
