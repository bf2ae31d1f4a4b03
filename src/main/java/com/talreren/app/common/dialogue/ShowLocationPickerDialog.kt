/*
 * Opens the location picker for a screen that asked for one through CommonLoading, starting at the
 * selected location, and hands the picked place to newLocationPicked.
 */
package com.talreren.app.common.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.shared.map.LocationPicked
import com.talreren.app.shared.map.mapKit

@Composable
fun ShowLocationPickerDialog(selected: LocationPicked?, dialogInterface: BottomSheetCommonInterface) {
    val picker = mapKit()
    LaunchedEffect(selected) {
        picker.pickLocation(selected) { dialogInterface.newLocationPicked(it) }
    }
}
