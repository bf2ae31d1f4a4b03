/*
 * Loads one vendor's details from the API and publishes them through a read-only state flow for
 * the screen. getCompanyDetails signals loading on the shared CommonLoading. It stores the
 * response when its status passes checkForSuccess, or clears the flow and raises an alert with the
 * server message. Thrown exceptions take the same clearing and alert path.
 */
package com.talreren.app.mainScreen.subScreens.companyDetails

import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.vendor.VendorDetailsResponse
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CompanyDetailVM(val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService,private val commonLoading: CommonLoading) : SharedBaseViewModel<CompanyDetailVM.ScreenInterface
        >()
{
    // Holds null until a successful load, and again after a failed status or an exception, so
    // collectors treat null as no data.
    private val _companyDetailResponse = MutableStateFlow<VendorDetailsResponse?>(null)
    val companyDetailResponse: StateFlow<VendorDetailsResponse?> = _companyDetailResponse

    // Each call starts a new coroutine without cancelling earlier ones, so the last to finish sets
    // the flow.
    fun getCompanyDetails(vendorId : String = "") {
        println("fetchCategoryID ${vendorId}")
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Only a successful result with data goes on; errors and empty data clear the
                // details and end refreshing
                val resp = when (val res = apiService.getVendorDetailAPI(vendorId)) {
                    is ApiResult.Success -> res.data
                    is ApiResult.Error -> null
                } ?: run {
                    _companyDetailResponse.value = null
                    setRefreshing(false)
                    return@launch
                }
                // Loading is closed with the raw response before its status is checked, so a
                // failed status still ends the loading state.
                commonLoading.setApiCall(UiState.Success(resp))
                setRefreshing(false)
                if (checkForSuccess(resp.status)) {
                    _companyDetailResponse.value = (resp)
                } else {
                    _companyDetailResponse.value = null
                    commonLoading.setAlertMessage(handleNull(resp.message))
                }
            } catch (e: Exception) {
                _companyDetailResponse.value = null
                commonLoading.setAlertMessage(handleNull(e.message))
                setRefreshing(false)
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
    }
}
