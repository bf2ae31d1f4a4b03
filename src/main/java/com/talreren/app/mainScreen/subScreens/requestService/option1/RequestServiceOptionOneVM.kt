/*
 * Keeps screen state for a request-service screen: dialog and sheet visibility flags, the typed
 * message, the address chosen for deletion and the picked pickup location. Every property is
 * backed by mutableStateOf, so composables that read it recompose when it is set. The view model
 * holds no logic of its own.
 */
package com.talreren.app.mainScreen.subScreens.requestService.option1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.network.ApiService
import com.talreren.app.shared.map.LocationPicked

class RequestServiceOptionOneVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<RequestServiceOptionOneVM.ScreenInterface>() {

    var showAddAddress by mutableStateOf(false)
    var showEmptyScreen by mutableStateOf(false)


    /**
     * Starts empty, meaning no address id has been chosen yet.
     */
    var currentAddressIdForDelete by mutableStateOf("")
    var showDelete by mutableStateOf(false)

    var writeMessage by mutableStateOf("")
    var showChooseLocation by mutableStateOf(false)
    /**
     * Null until a location has been picked.
     */
    var pickUpLocation: LocationPicked? by mutableStateOf(null)

    /**
     * Adds no members to ShareViewModelInterface and only fixes the type parameter of
     * SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface {


    }
}
