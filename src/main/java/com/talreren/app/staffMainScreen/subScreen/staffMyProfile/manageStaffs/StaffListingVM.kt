/*
 * Loads the vendor's staff list from the API into Compose state and deletes the selected staff
 * member. fetchStaffListing drives the shared loading state through commonLoading and replaces the
 * observable list on success. On an error or an empty result it sets the empty-screen flag
 * instead. deleteStaffAPI sends selectedID, so that must be set first, and on success it calls
 * fetchStaffListing to reload.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.CommonAPIResponse
import com.talreren.app.models.vendorStaff.VendorStaffList
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class StaffListingVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<StaffListingVM.ScreenInterface>() {
    /**
     * Backing list, exposed read-only through lockCategories and replaced as a whole on each
     * successful fetch.
     */
    private val _lockCategories =
        mutableStateListOf<VendorStaffList.StaffItem>()
    var showLockCategoriesEmptyScreen by mutableStateOf(false)
    var showDialog by mutableStateOf<Boolean>(false)
    /**
     * Staff id that deleteStaffAPI sends unchanged; until it is assigned, the empty default is
     * what gets sent.
     */
    var selectedID by mutableStateOf<String>("")

    val lockCategories: List<VendorStaffList.StaffItem> get() = _lockCategories
    var isLoading by mutableStateOf(false)

    fun fetchStaffListing() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                isLoading = true
                val data = apiService.getVendorStaff()
                val response : VendorStaffList? = when (data) {
                    is ApiResult.Success -> data.data
                    is ApiResult.Error -> null
                }
                // A missing response throws here and is reported by the catch block
                commonLoading.setApiCall(UiState.Success(response!!))
                isLoading = false
                setRefreshing(false)
                // On a non-success status the previous rows stay in the list, but the empty screen
                // shows with the server's message.
                if (response.status.checkForSuccess()) {
                    val list = response.oData?.staff.orEmpty()
                    // Clearing before addAll keeps repeated fetches from duplicating rows; a null
                    // oData gives an empty list and so the empty screen.
                    _lockCategories.clear()
                    _lockCategories.addAll(list)
                    showLockCategoriesEmptyScreen = _lockCategories.isEmpty()
                } else {
                    showLockCategoriesEmptyScreen = true
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                // The success path's loading and refresh resets are skipped when an exception is
                // thrown, so they are repeated here.
                commonLoading.removeLoading()
                isLoading = false
                setRefreshing(false)
                showLockCategoriesEmptyScreen = true
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun deleteStaffAPI() {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val data = apiService.deleteStaff(selectedID)
                    // An Error result returns from supervisorScope with no further commonLoading
                    // call and no alert.
                    val response: CommonAPIResponse = when (data) {
                        is ApiResult.Success -> data.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (response.status.checkForSuccess()) {
                        // The reload launches its own coroutine in viewModelScope, so it runs
                        // apart from this one.
                        fetchStaffListing()
                    } else {
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    // Failures here are printed and the loader is cleared.
                    e.printStackTrace()
                    commonLoading.removeLoading()
                }
            }
        }
    }


    interface ScreenInterface : ShareViewModelInterface
}
