/*
 * Holds the vendor search screen state and runs paged vendor searches and favourite toggles
 * through apiService. getAllMatched copies the Compose-held searchText into the options and
 * fetches one page on the IO dispatcher. Page 1 replaces the accumulated list and later pages
 * append to it, and showEmptyScreen is derived from the result. The list is exposed read-only as
 * allVendorsList, and loading results and server messages go through commonLoading.
 */
package com.talreren.app.mainScreen.subScreens.searchVendors

import androidx.compose.runtime.getValue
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
import com.talreren.app.extensionFunctions.handleNullList
import com.talreren.app.extensionFunctions.toIntLocal
import com.talreren.app.models.category.CategoryVendorItem
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import com.talreren.app.network.NetworkLogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchVendorViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<SearchVendorViewModel.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {

    }


    var searchText by mutableStateOf("")

    var dataLoaded by mutableStateOf(false)

    /**
     * Written only by this class. It is replaced on page 1 or on an exception and extended on
     * later pages, and its elements may be null.
     */
    private val _allVendors = MutableStateFlow<List<CategoryVendorItem?>>(emptyList())
    val allVendorsList: StateFlow<List<CategoryVendorItem?>> = _allVendors.asStateFlow()

    var showEmptyScreen by mutableStateOf(false)

    /**
     * Set from the page argument before the request starts and read when the response arrives, so
     * the latest call decides replace or append.
     */
    var currentPage = 1

    var isLoading by mutableStateOf(false)


    /**
     * plus builds a new list that is assigned back, so the StateFlow sees a changed value and
     * emits it.
     */
    fun addMoreVendors(vendors: List<CategoryVendorItem?>) {
        _allVendors.value = _allVendors.value.plus(vendors)
    }

    /**
     * Sets currentPage back to 1 before calling loadPage.
     */
    fun refreshListing() {
        currentPage = 1
        loadPage(currentPage.toString())
    }

    fun getAllMatched(page: String, allSearchOptions: AllVendorSearchOptions) {
        // For example, "1" makes the response replace the list and "2" makes it append.
        currentPage = page.toIntLocal()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Writes into the caller's options object, so the query sent always carries the
                // current text.
                allSearchOptions.searchText = searchText
                isLoading = true
                val apiResult = apiService.getAllVendorListing(page, allSearchOptions)
                // Any non-Success result gives null, the block below is skipped, the list stays as
                // it was and loading is ended.
                val response = (apiResult as? ApiResult.Success)?.data
                response?.let {
                    commonLoading.setApiCall(UiState.Success(it))
                    setRefreshing(false)
                    isLoading = false
                    if (it.status.checkForSuccess()) {
                        NetworkLogs("test", "001")
                        dataLoaded = true
                        it.oData?.let { data ->
                            NetworkLogs("test", "002")
                            // A first page, or a refresh, drops all earlier vendors.
                            if (page.toIntLocal() == 1) {
                                NetworkLogs("test", "003")
                                _allVendors.value = data.vendor.handleNullList()
                            } else {
                                NetworkLogs("test", "004")
                                addMoreVendors(data.vendor.handleNullList())
                            }
                        }
                        NetworkLogs("test", "005")
                        // Checks the whole accumulated list, so an empty later page still leaves
                        // earlier vendors on screen.
                        showEmptyScreen = _allVendors.value.handleNullList().isEmpty()
                    } else {
                        // On a failure status the existing list is kept and the server message is
                        // shown as an alert.
                        NetworkLogs("test", "006")
                        commonLoading.setAlertMessage(it.message.handleNull())
                        showEmptyScreen = _allVendors.value.handleNullList().isEmpty()
                    }
                }
                if (response == null) {
                    setRefreshing(false)
                    isLoading = false
                }

            } catch (ex: Exception) {
                // An exception on the first page clears the list, which turns on the empty screen.
                if (page.toIntLocal() == 1) _allVendors.value = emptyList()
                showEmptyScreen = _allVendors.value.handleNullList().isEmpty()
                setRefreshing(false)
                isLoading = false
            }
        }
    }

    /**
     * Runs on the default viewModelScope dispatcher and publishes Loading before the call. Only a
     * non-success status or an exception produces an alert message.
     */
    fun toggleFavourite(voucherId: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val apiResult = apiService.getToggleFavouriteAPI(voucherId)
                // A guest's 401 shows no dialog, so nothing else would end the loading.
                if (apiResult is ApiResult.Error) commonLoading.removeLoading()
                val response = (apiResult as? ApiResult.Success)?.data
                response?.let {
                    commonLoading.setApiCall(UiState.Success(it))
                    // takeIf passes the response on only when its status is not a success.
                    it.takeIf { !it.status.checkForSuccess() }?.let {
                        commonLoading.setAlertMessage(it.message.handleNull())
                    }
                }

            } catch (ex: Exception) {
                commonLoading.setAlertMessage(ex.message.handleNull())
            }
        }
    }


}
