/*
 * Backs the offers screens with Compose-observable state: it loads locked categories and filtered
 * offers from the API service, and it toggles a voucher's favourite flag. Each operation runs in
 * viewModelScope, posts Loading and then either Success or an alert message through the shared
 * loading holder. Results go into snapshot lists that the UI reads through read-only views. The
 * offers request reads the filter properties, so they must be set before fetchCategoriesOffers is
 * called. Both fetches clear isLoading and the refresh indicator on every path, including
 * exceptions.
 */
package com.talreren.app.mainScreen.subScreens.viewAllOffers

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
import com.talreren.app.models.category.OffersResponse
import com.talreren.app.models.category.CategoriesResponse
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

class AllOffersVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<AllOffersVM.ScreenInterface>() {

    /**
     * Category id, featured flag and trending flag sent with the offers request. They are empty
     * strings by default and are set by the screen before fetching.
     */
    var catID by mutableStateOf("")
    var is_featured by mutableStateOf("")
    var is_trending by mutableStateOf("")
    /**
     * Mutable backing list. The UI observes it through lockCategories, which exposes the same
     * snapshot list without mutation methods.
     */
    private val _lockCategories = mutableStateListOf<CategoryItem>()
    /**
     * True when the last locked-category fetch returned no categories, a failed status or an
     * exception.
     */
    var showLockCategoriesEmptyScreen by mutableStateOf(false)
    val lockCategories: List<CategoryItem> get() = _lockCategories

    private val _categoriesOffers = mutableStateListOf<SinglePromotionOffer>()
    var showCategoriesOffersEmptyScreen by mutableStateOf(false)
    val categoriesOffers: List<SinglePromotionOffer> get() = _categoriesOffers

    /**
     * Set true only while one of the two fetches is in flight; toggleFavourite leaves it
     * untouched.
     */
    var isLoading by mutableStateOf(false)

    /**
     * Loads locked categories and replaces the whole list with the result. On a failed status the
     * old list is kept, but the empty screen is still shown.
     */
    fun fetchLockCategories() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                isLoading = true
                // Only a successful result carries data; an error yields null
                val response: CategoriesResponse? = when (val result = apiService.getlockedCategories()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                isLoading = false
                setRefreshing(false)
                // checkForSuccess decides from the status alone. A null oData or categories still
                // counts as success and yields an empty list; for example, zero items sets
                // showLockCategoriesEmptyScreen to true.
                if (checkForSuccess(response.status)) {
                    val data = response.oData?.categories.orEmpty()
                    // Clearing before adding makes each call replace the list rather than append
                    // to it.
                    _lockCategories.clear()
                    _lockCategories.addAll(data)
                    showLockCategoriesEmptyScreen = data.isEmpty()
                } else {
                    showLockCategoriesEmptyScreen = true
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                isLoading = false
                setRefreshing(false)
                showLockCategoriesEmptyScreen = true
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Flips the favourite state of one voucher. callBack runs only when the status check passes,
     * so callers refresh only after a confirmed change.
     */
    fun toggleFavourite(voucherId: String, callBack: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: OffersResponse? =
                    when (val result = apiService.getToggleFavouriteAPI(voucherId)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> {
                            // A guest's 401 shows no dialog, so nothing else would end the loading.
                            commonLoading.removeLoading()
                            null
                        }
                    }
                // The safe call lets a null response fall to the else branch and show an alert
                // instead of throwing.
                if (checkForSuccess(response?.status)) {
                    commonLoading.setApiCall(UiState.Success(response!!))
                    callBack()
                } else {
                    commonLoading.setAlertMessage(handleNull(response?.message))
                }
            } catch (e: Exception) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Loads offers for the current filters. Page, limit, searchText, vendorUserId and offerType
     * come from the arguments, while category, trending and featured come from the properties.
     */
    fun fetchCategoriesOffers(
        page: Int = 1,
        limit: Int = 1000,
        searchText: String = "",
        categoryId: String = "",
        vendorUserId: String = "",
        offerType: String = "",
        radius: String = "",
        latitude: String = "9.8409",
        longitude: String = "76.6470",
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                isLoading = true
                val response: OffersResponse? =
                    when (val result = apiService.getCategoriesOffersAPI(page,
                        limit,
                        searchText,
                        catID,
                        vendorUserId,
                        offerType,
                        is_trending,
                        is_featured)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                commonLoading.setApiCall(UiState.Success(response!!))
                isLoading = false
                setRefreshing(false)
                if (checkForSuccess(response.status)) {
                    val data = response.oData?.offers.orEmpty()
                    // The list is replaced, so a call with page 2 shows only that page's offers
                    // rather than adding them to page 1. The default limit of 1000 asks for
                    // everything in one page.
                    _categoriesOffers.clear()
                    _categoriesOffers.addAll(data)
                    showCategoriesOffersEmptyScreen = data.isEmpty()
                } else {
                    showCategoriesOffersEmptyScreen = true
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                isLoading = false
                setRefreshing(false)
                showCategoriesOffersEmptyScreen = true
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Screen-side callback contract for this view model; it adds nothing beyond the shared
     * interface.
     */
    interface ScreenInterface : ShareViewModelInterface
}
