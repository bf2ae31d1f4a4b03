/*
 * Loads locked categories and promotion offers from ApiService into Compose snapshot lists, and
 * toggles a voucher's favourite state, each inside a viewModelScope coroutine. Every call first
 * sets the shared CommonLoading.apiCall to Loading, then to Success with the response, and sends
 * server or exception messages to CommonLoading.alertMessage. The screen observes isLoading and
 * the two empty-screen flags. setRefreshing from the base class is called once a fetch gets a
 * response. Calls may overlap, and each list ends up holding whatever the last finished response
 * returned.
 */
package com.talreren.app.mainScreen.subScreens.categotry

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
import com.talreren.app.models.category.CategoryItem
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

class CategoriesVM(val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, private val commonLoading: CommonLoading) : SharedBaseViewModel<CategoriesVM.ScreenInterface>() {

    /**
     * The list can only be changed inside this class. Screens read it through lockCategories as a
     * read-only List, and Compose recomposes when it is cleared or filled.
     */
    private val _lockCategories = mutableStateListOf<CategoryItem>()
    val lockCategories: List<CategoryItem> get() = _lockCategories
    /**
     * True when the last fetch threw, failed the status check, or returned no categories.
     */
    var showLockCategoriesEmptyScreen by mutableStateOf(false)

    private val _categoriesOffers = mutableStateListOf<SinglePromotionOffer>()
    val categoriesOffers: List<SinglePromotionOffer> get() = _categoriesOffers
    var showCategoriesOffersEmptyScreen by mutableStateOf(false)

    /**
     * Both fetches share this flag, so the first one to finish clears it even if the other is
     * still running.
     */
    var isLoading by mutableStateOf(false)

    fun fetchLockCategories() {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                isLoading = true
                val apiResponse = apiService.getlockedCategories()
                // An Error result maps to null, so the !! below throws. Control then jumps to the
                // catch block, which shows the empty screen and the exception message.
                val response = when (apiResponse) {
                    is ApiResult.Success -> apiResponse.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(response!!)
                isLoading = false
                setRefreshing(false)
                if (checkForSuccess(response.status)) {
                    // A missing oData or categories field is treated as an empty list, which turns
                    // the empty screen on.
                    val categoryList = response.oData?.categories ?: listOf()
                    // Clearing before adding replaces the old contents instead of appending to
                    // them, so repeated refreshes never duplicate entries.
                    _lockCategories.clear()
                    _lockCategories.addAll(categoryList)
                    showLockCategoriesEmptyScreen = _lockCategories.isEmpty()
                } else {
                    showLockCategoriesEmptyScreen = true
                    commonLoading.alertMessage = handleNull(response.message)
                }
            } catch (e: Exception) {
                isLoading = false
                setRefreshing(false)
                showLockCategoriesEmptyScreen = true
                commonLoading.alertMessage = handleNull(e.message)
            }
        }
    }

    /**
     * The defaults ask for page 1 with up to 1000 offers and no filters. Empty strings are passed
     * to the API as they are.
     */
    fun fetchCategoriesOffers(
        page: Int = 1,
        limit: Int = 1000,
        searchText: String="",
        categoryId: String="",
        vendorUserId: String="",
        offerType: String = "",
    ) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                isLoading = true
                val apiResponse = apiService.getCategoriesOffersAPI(page, limit, searchText, categoryId, vendorUserId, offerType)
                val response = when (apiResponse) {
                    is ApiResult.Success -> apiResponse.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(response!!)
                isLoading = false
                setRefreshing(false)
                if (checkForSuccess(response.status)) {
                    val categoryOffersList = response.oData?.offers ?: listOf()
                    _categoriesOffers.clear()
                    _categoriesOffers.addAll(categoryOffersList)
                    // This checks the fetched list rather than the state list. Both hold the same
                    // items after addAll.
                    showCategoriesOffersEmptyScreen = categoryOffersList.isEmpty()
                } else {
                    showCategoriesOffersEmptyScreen = true
                    commonLoading.alertMessage = handleNull(response.message)
                }
            } catch (e: Exception) {
                isLoading = false
                setRefreshing(false)
                showCategoriesOffersEmptyScreen = true
                commonLoading.alertMessage = handleNull(e.message)
            }
        }
    }

    fun toggleFavourite(voucherId: String, callBack: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val apiResponse = apiService.getToggleFavouriteAPI(voucherId)
                val response = when (apiResponse) {
                    is ApiResult.Success -> apiResponse.data
                    is ApiResult.Error -> {
                        // A guest's 401 shows no dialog, so nothing else would end the loading.
                        commonLoading.removeLoading()
                        null
                    }
                }
                // Safe calls keep a null response from throwing here, so checkForSuccess receives
                // a status that may be null.
                when (checkForSuccess(response?.status)) {
                    true -> {
                        // The callback runs only on the success branch. On failure, only the alert
                        // message is set.
                        commonLoading.apiCall = UiState.Success(response!!)
                        callBack()
                    }
                    false -> {
                        commonLoading.alertMessage = handleNull(response?.message)
                    }
                }
            } catch (e: Exception) {
                commonLoading.alertMessage = handleNull(e.message)
            }
        }
    }

    /**
     * Empty interface that gives SharedBaseViewModel its type parameter. It adds no members beyond
     * those of ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }
}
