/*
 * Holds the state for a map search screen: Compose-observable flags plus StateFlows of offers,
 * categories and the user's selected categories. getAllMatched copies searchText and the selected
 * category ids into the search options, calls the offers API on the IO dispatcher, then replaces
 * the lists for page 1 or appends to them for later pages. The category list is refreshed only
 * while nothing is selected, so the choices stay fixed while a filter is active. toggleFavourite
 * calls a separate API and reports only through commonLoading, leaving the offers list as it is.
 */
package com.talreren.app.mainScreen.subScreens.map.mapBox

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
import com.talreren.app.mainScreen.subScreens.search.AllSearchOptions
import com.talreren.app.models.category.MapCategory
import com.talreren.app.models.category.OffersResponse
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.map.LocationPicked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MapSearchViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService : ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<MapSearchViewModel.ScreenInterface>() {

    // This is screen Interface which will have functions that need to update Composable UI elements
    interface ScreenInterface : ShareViewModelInterface {
        // Notifies the screen of a newly picked location and search radius
        fun locationChanged(picked: LocationPicked, radius: Float)
    }

    var searchText by mutableStateOf("")
    var dataLoaded by mutableStateOf(false)

    var isScrollingEnabled by mutableStateOf(true)

    private val _allOffers = MutableStateFlow<List<SinglePromotionOffer>>(emptyList())
    val allOffersList: StateFlow<List<SinglePromotionOffer>> = _allOffers.asStateFlow()

    private val _allCategories = MutableStateFlow<List<MapCategory>>(emptyList())
    val allCategories: StateFlow<List<MapCategory>> = _allCategories.asStateFlow()

    var showEmptyScreen by mutableStateOf(false)
    /**
     * Set by getAllMatched from its page argument, and read after the response arrives to choose
     * between replacing and appending.
     */
    var currentPage: Int = 1

    var isLoading by mutableStateOf(false)


    /**
     * Resets paging to the first page before requesting it, so the next response replaces the
     * lists.
     */
    fun refreshListing() {
        currentPage = 1
        loadPage("$currentPage")
    }

    /// loads offers matching the search text and the selected categories
    fun getAllMatched(page: String,allSearchOptions: AllSearchOptions) {
        // Assigned before the coroutine starts, so the response handling below compares against
        // the page this call asked for.
        currentPage = page.toIntLocal()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                allSearchOptions.searchText = searchText
                // Selected ids are joined with commas, for example ids 3 and 7 give "3,7", and an
                // empty selection gives an empty string.
                allSearchOptions.category_ids = allSelectedCategories.value.handleNullList().joinToString(",") { it.id.handleNull() }

                isLoading = true
                val response: OffersResponse? = when (val result = apiService.getAllOffersListing(page, allSearchOptions)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An ApiResult.Error becomes null and ends the coroutine here without changing
                // either list.
                response ?: run {
                    setRefreshing(false)
                    isLoading = false
                    return@launch
                }
                commonLoading.setApiCall(UiState.Success(data = response))
                setRefreshing(false)
                isLoading = false
                if (checkForSuccess(status = response.status)) {

                    NetworkLogs("test", "001")
                    dataLoaded = true
                    response.oData?.let {
                        NetworkLogs("test", "002")
                        // Page 1 replaces the offers and later pages append, so 20 offers followed
                        // by a page 2 of 10 gives 30.
                        if (page.toIntLocal() == 1) {
                            NetworkLogs("test", "003")
                            _allOffers.value = it.offers.handleNullList()
                        } else {
                            NetworkLogs("test", "004")
                            addMoreOffers(it.offers.handleNullList())
                        }
                    }
                    // Categories are refreshed only when no category is selected, so filtering
                    // does not swap out the categories the user is choosing from.
                    if(allSelectedCategories.value.isEmpty()){
                        response.oData?.let {
                            NetworkLogs("test", "002")
                            if (page.toIntLocal() == 1) {
                                NetworkLogs("test", "003")
                                _allCategories.value = it.categories.handleNullList()
                            } else {
                                NetworkLogs("test", "004")
                                addMoreCategories(it.categories.handleNullList())
                            }
                        }
                    }

                    NetworkLogs("test", "005")
                    // Judged on the accumulated list, so an empty later page still leaves earlier
                    // offers on screen.
                    showEmptyScreen = _allOffers.value.handleNullList().isEmpty()

                } else {
                    NetworkLogs("test", "006")
                    commonLoading.setAlertMessage(message = response.message.handleNull())
                    showEmptyScreen = _allOffers.value.handleNullList().isEmpty()
                }
            } catch (e: Exception) {
                // An exception on the first page clears all offers, so the empty screen is shown.
                setRefreshing(false)
                isLoading = false
                if (page.toIntLocal() == 1) _allOffers.value = listOf()
                showEmptyScreen = _allOffers.value.handleNullList().isEmpty()
            }
        }
    }


    /**
     * Runs on viewModelScope's default dispatcher, shows loading, and raises an alert only when
     * the API status is not a success.
     */
    fun toggleFavourite(voucherId: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: OffersResponse? = when (val result = apiService.getToggleFavouriteAPI(voucherId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        // A guest's 401 shows no dialog, so nothing else would end the loading.
                        commonLoading.removeLoading()
                        null
                    }
                }
                response ?: return@launch
                commonLoading.setApiCall(UiState.Success(data = response))
                if (!checkForSuccess(status = response.status)) {
                    commonLoading.setAlertMessage(message = response.message.handleNull())
                }
            } catch (e: Exception) {
                commonLoading.setAlertMessage(message = e.message.handleNull())
            }
        }
    }

    fun addMoreOffers(user: List<SinglePromotionOffer>) {
        // The += builds a new list and assigns it, which makes the StateFlow emit to its
        // collectors.
        _allOffers.value += user
    }
    fun addMoreCategories(user: List<MapCategory>) {
        _allCategories.value += user
    }


    private val _allSelectedCategories = MutableStateFlow<List<MapCategory>>(emptyList())
    val allSelectedCategories: StateFlow<List<MapCategory>> = _allSelectedCategories.asStateFlow()

    /**
     * Duplicates are not checked, so adding the same category twice keeps two entries and its id
     * appears twice in the joined filter.
     */
    fun addSelectedCategory(user: MapCategory) {
        _allSelectedCategories.value += user
    }
    fun removeSelectedCategory(user: MapCategory) {
        // List minus drops only the first element equal to the given category, so removal depends
        // on MapCategory equality.
        _allSelectedCategories.value -= user
    }


}
