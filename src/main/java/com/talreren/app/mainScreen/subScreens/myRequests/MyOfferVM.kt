/*
 * A view model that loads two lists for a "my offers" screen: offers from favourite categories,
 * and redeemed offers. Each fetch runs in viewModelScope and first reports Loading to the shared
 * CommonLoading. It then turns the ApiResult into a response, reports Success, and checks the
 * response status. Each list goes into a Compose state list, with an empty-screen flag for the
 * screen to observe. Every path clears isLoading and refreshing, and any failure shows a message
 * through CommonLoading's alert.
 */
package com.talreren.app.mainScreen.subScreens.myRequests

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
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.models.redeemed.RedeemedItem
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

class MyOfferVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MyOfferVM.ScreenInterface>() {

    // ----------------------- Favourite Offers ----------------------------//
    private val _favouriteCategoriesOffers = mutableStateListOf<SinglePromotionOffer>()
    /**
     * Becomes true on any failure, on a non-success status, or when the returned list is empty.
     */
    var showFavouriteCategoriesOffersEmptyScreen by mutableStateOf(false)
    /**
     * A read-only view of the state list, so composables recompose when a fetch replaces the
     * contents. Only the fetch methods change it.
     */
    val favouriteCategoriesOffers: List<SinglePromotionOffer> get() = _favouriteCategoriesOffers

    /**
     * The defaults ask for page 1 with up to 1000 items in one request. Each call replaces the
     * list rather than adding to it.
     */
    fun fetchFavouriteCategoriesOffers(page: Int = 1, limit: Int = 1000) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                isLoading = true
                val result = apiService.getFavouriteCategoriesOffersAPI(page, limit)
                // An error result carries no response; the null check below then fails into the catch block
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // Success is reported to CommonLoading before the status check, so it is sent even
                // when the server status is not a success.
                commonLoading.setApiCall(UiState.Success(response!!))
                isLoading = false
                setRefreshing(false)
                // checkForSuccess decides from the status field alone. A null oData or offers
                // field becomes an empty list.
                if (checkForSuccess(response.status)) {
                    val favouriteCategoriesOffers = response.oData?.offers ?: emptyList()
                    // Clearing and then adding replaces the contents in place, keeping the same
                    // observed list instance.
                    _favouriteCategoriesOffers.clear()
                    _favouriteCategoriesOffers.addAll(favouriteCategoriesOffers)
                    showFavouriteCategoriesOffersEmptyScreen = favouriteCategoriesOffers.isEmpty()
                } else {
                    // On this path the previous favourites stay in the list while the empty-screen
                    // flag is set.
                    showFavouriteCategoriesOffersEmptyScreen = true
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                // This also catches the null assertion failing on an ApiResult.Error.
                isLoading = false
                setRefreshing(false)
                showFavouriteCategoriesOffersEmptyScreen = true
                commonLoading.setAlertMessage(message = e.message.handleNull())
            }
        }
    }

    // ----------------------- Redeemed Offers ----------------------------//
    private val _redeemedOffers = mutableStateListOf<RedeemedItem>()
    var redeemedEmptyScreen by mutableStateOf(false)
    val redeemedOffers: List<RedeemedItem> get() = _redeemedOffers

    /**
     * Both fetch methods share this flag, so it shows whichever call changed it last.
     */
    var isLoading by mutableStateOf(false)

    fun fetchRedeemedOffers(page: Int = 1, limit: Int = 1000) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                isLoading = true
                val result = apiService.getRedeemedAPI(page, limit)
                // An error result carries no response; the null check below then fails into the catch block
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                isLoading = false
                setRefreshing(false)
                if (checkForSuccess(response.status)) {
                    val offers = response.oData?.list ?: emptyList()
                    _redeemedOffers.clear()
                    _redeemedOffers.addAll(offers)
                    redeemedEmptyScreen = offers.isEmpty()
                } else {
                    // The list is cleared on failure here, so no earlier redeemed items stay on
                    // screen.
                    _redeemedOffers.clear()
                    redeemedEmptyScreen = true
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                isLoading = false
                setRefreshing(false)
                _redeemedOffers.clear()
                redeemedEmptyScreen = true
                commonLoading.setAlertMessage(message = e.message.handleNull())
            }
        }
    }

    /**
     * Adds no members beyond ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface
}
