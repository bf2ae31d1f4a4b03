/*
 * Holds the search screen's state and loads matching offers and vendors page by page, exposing
 * them as read-only StateFlows alongside Compose state flags. getAllMatched copies the current
 * searchText into the options, calls the search API on the IO dispatcher, and then either replaces
 * both lists on page 1 or appends offers and vendors on later pages. After that it derives
 * showEmptyScreen. toggleFavourite calls the favourite API and, on success, calls refreshListing,
 * which resets currentPage to 1 before loading again. Each response is passed to commonLoading as
 * a UiState, and failures surface through its alertMessage.
 */
package com.talreren.app.mainScreen.subScreens.search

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
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import com.talreren.app.network.NetworkLogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<SearchViewModel.ScreenInterface>() {
    /**
     * getAllMatched copies this value into the options object when it runs, replacing any
     * searchText the caller set there.
     */
    var searchText: String by mutableStateOf("")
    var dataLoaded: Boolean by mutableStateOf(false)

    /**
     * Offers list; only this class writes it, and callers observe it through allOffersList.
     */
    private val _allOffers = MutableStateFlow<List<SinglePromotionOffer?>>(emptyList())
    val allOffersList: StateFlow<List<SinglePromotionOffer?>> = _allOffers.asStateFlow()

    private val _allVendorList = MutableStateFlow<List<CategoryVendorItem?>>(emptyList())
    val allVendorList: StateFlow<List<CategoryVendorItem?>> = _allVendorList.asStateFlow()

    /**
     * Builds a new list with plus rather than mutating in place, so the StateFlow sees a changed
     * value. For example, 10 items plus 5 gives a new 15-item list; appending an empty list yields
     * an equal list and emits nothing.
     */
    fun addMoreOffers(offers: List<SinglePromotionOffer?>) {
        _allOffers.value = _allOffers.value + offers // Appends to the current list
    }

    fun addMoreVendors(vendors: List<CategoryVendorItem?>) {
        _allVendorList.value = _allVendorList.value + vendors // Appends to the current list
    }

    var showEmptyScreen: Boolean by mutableStateOf(false)

    /**
     * Sets currentPage before the load call so the reload is handled as page 1.
     */
    fun refreshListing() {
        currentPage = 1
        loadPage(currentPage.toString())
    }

    /**
     * Written by getAllMatched from its page argument and read there to choose between replacing
     * and appending.
     */
    var currentPage: Int = 1
    var isLoading by mutableStateOf(false)
    @JvmName("loadingNow") fun isLoading() = isLoading



    fun getAllMatched(page: String, allSearchOptions: AllSearchOptions) {
        // Parsed before launching so the page check after the response uses this request's page
        // number.
        currentPage = page.toIntLocal()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                allSearchOptions.searchText = searchText
                isLoading = true
                // Only a successful result carries data; errors are treated as no response
                val apiCall =
                    when (val result = apiService.searchWithTagApi(
                        page = page,
                        allSearchOptions,
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> {
                            isRefreshing = false
                            isLoading = false
                            null
                        }
                    }
                // Only a non-null response updates state below; an error result leaves the lists
                // as they were.
                apiCall?.let { response ->
                    commonLoading.apiCall = UiState.Success(response)
                    isRefreshing = false
                    isLoading = false
                    if (response.status.checkForSuccess()) {
                        NetworkLogs("test", "001")
                        dataLoaded = true
                        response.oData?.let {
                            NetworkLogs("test", "002")
                            NetworkLogs(
                                "CheckParam",
                                "getAllMatched vendor ${it.vendor.size} offers ${it.offers.size}"
                            )
                            // On page 1 the vendor list is replaced so a new search does not keep
                            // old vendors. On later pages both lists grow: page 2 with 4 vendors
                            // after 10 leaves 14.
                            if (page.toIntLocal() == 1) {
                                NetworkLogs("test", "003")
                                _allVendorList.value = it.vendor.handleNullList()
                                _allOffers.value = it.offers.handleNullList()
                            } else {
                                NetworkLogs("test", "004")
                                addMoreOffers(it.offers.handleNullList())
                                addMoreVendors(it.vendor.handleNullList())
                            }
                        }
                        NetworkLogs("test", "005")
                        // The empty screen shows only when both offers and vendors are empty.
                        showEmptyScreen = _allOffers.value.isEmpty() && _allVendorList.value.isEmpty()
                    } else {
                        // A non-success status clears the offers but leaves the vendor list
                        // untouched.
                        NetworkLogs("test", "006")
                        _allOffers.value = emptyList()
                        showEmptyScreen = _allOffers.value.isEmpty()
                    }
                }
            } catch (exception: Exception) {
                // Any exception from the call or the handling clears the offers, and the empty
                // flag is judged on offers alone.
                _allOffers.value = emptyList()
                showEmptyScreen = _allOffers.value.isEmpty()
            }
        }
    }


    fun toggleFavourite(voucherId: String) {
        // Runs on viewModelScope's default dispatcher, unlike the search call, which uses IO.
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                // Only a successful result carries data; errors are treated as no response
                val apiCall = when (val result = apiService.getToggleFavouriteAPI(voucherId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        // A guest's 401 shows no dialog, so nothing else would end the loading.
                        commonLoading.removeLoading()
                        null
                    }
                }
                apiCall?.let { response ->
                    commonLoading.apiCall = UiState.Success(response)
                    if (response.status.checkForSuccess()) {
                        // A successful toggle reloads from page 1 so the listing reflects the new
                        // favourite state.
                        refreshListing()
                    } else {
                        // The server's message is shown as an alert when the status is not a
                        // success.
                        commonLoading.alertMessage = response.message.handleNull()
                    }
                }
            } catch (exception: Exception) {
                commonLoading.alertMessage = exception.message.handleNull()
            }
        }
    }

    /**
     * Type argument for SharedBaseViewModel; it adds no members of its own beyond
     * ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }

}
