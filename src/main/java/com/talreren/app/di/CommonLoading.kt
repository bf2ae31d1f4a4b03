/*
 * Holds UI state shared across screens. Nearly every property is Compose mutableStateOf state, so
 * composables that read it recompose when any caller assigns it. Callers raise requests by writing
 * fields: the ask methods set apiException or deepLinkScreen. The live location also feeds the
 * map-location fallback and the latitude/longitude request parameters.
 */
package com.talreren.app.di

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.subScreens.search.AllSearchOptions
import com.talreren.app.mainScreen.subScreens.searchVendors.AllVendorSearchOptions
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.ApiException
import com.talreren.app.shared.map.LocationPicked
import io.ktor.http.HttpStatusCode

class CommonLoading() {
    /**
     * Plain callback property rather than Compose state, so assigning or clearing it triggers no
     * recomposition.
     */
    var locationPickedCreateAdd:((LocationPicked)->Unit)?=null
    var apiException: ApiException? by mutableStateOf(null)

    var alertMessage: String by mutableStateOf("")
    var apiCall: UiState<Any> by mutableStateOf(UiState.Empty)
    var notificationCount: Int by mutableStateOf(0)


    var showUpdateRequiredDialog: Boolean by mutableStateOf(false)

    var showLocationPicker: LocationPickerSettings? by mutableStateOf(null)
    var showCameraPicker: CameraPickerSettings? by mutableStateOf(null)
    var deepLinkScreen: String? by mutableStateOf(null)
    var pdfFileLink: String? by mutableStateOf(null)
    var scannerClicked: Boolean by mutableStateOf(false)
    var showRedeem: QrScreenData? by mutableStateOf(null)
    var allSearchOptions: AllSearchOptions by mutableStateOf(AllSearchOptions())
    var allVendorSearchOptions: AllVendorSearchOptions by mutableStateOf(AllVendorSearchOptions())
    /**
     * Separate search options for the map, starting at radius "50" instead of the constructor
     * defaults used by allSearchOptions (the page goes with each call).
     */
    var allSearchOptionsMap: AllSearchOptions by mutableStateOf(AllSearchOptions(radius = "50"))
    var userLiveLocation: LocationPicked? by mutableStateOf(null)

    // Status code 1000 signals that the user has to log in
    fun askForLogIn() {
        apiException = ApiException(HttpStatusCode(1000, ""), "")
    }

    fun askForMemberShipUpdate() {
        deepLinkScreen = DashboardSubScreen.ManageMembershipScreen.route
    }
    var userLiveLocationMap: LocationPicked? by mutableStateOf(null)

    fun getMyUserLiveLocationMap(): LocationPicked? {
        // Copies the live location only while the map location is null. If userLiveLocation is A
        // on the first call, later calls keep returning A even after the live location changes,
        // until userLiveLocationMap is set back to null.
        if(userLiveLocationMap==null) userLiveLocationMap=userLiveLocation
        return userLiveLocationMap
    }
    /**
     * Returns an empty list when no live location is known; otherwise exactly two pairs, latitude
     * then longitude, each passed through handleNull.
     */
    fun getAPICall():List<Pair<String,String>>{
        val arrayList = arrayListOf<Pair<String,String>>()
        userLiveLocation?.let {
            arrayList.add(Pair("latitude",it.lat.handleNull()))
            arrayList.add(Pair("longitude",it.lng.handleNull()))
        }
        return arrayList
    }

    // Setter-style calls made across the tree on the state above.
    @JvmName("putApiCall") fun setApiCall(apiCall: UiState<Any>) { this.apiCall = apiCall }
    @JvmName("putAlertMessage") fun setAlertMessage(message: String) { alertMessage = message }
    @JvmName("putUserLiveLocation") fun setUserLiveLocation(location: LocationPicked?) { userLiveLocation = location }
    @JvmName("putShowRedeem") fun setShowRedeem(qrScreenData: QrScreenData?) { showRedeem = qrScreenData }
    @JvmName("putDeepLinkScreen") fun setDeepLinkScreen(route: String?) { deepLinkScreen = route }
    @JvmName("putAllVendorSearchOptions") fun setAllVendorSearchOptions(options: AllVendorSearchOptions) { allVendorSearchOptions = options }

    fun removeLoading() {
        apiCall = UiState.Empty
    }
}
