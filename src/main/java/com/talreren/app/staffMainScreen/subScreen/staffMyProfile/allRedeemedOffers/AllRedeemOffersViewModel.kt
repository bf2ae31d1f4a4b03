/*
 * Loads redeemed vendor offers one page at a time and exposes them to a Compose screen. getAll
 * fetches a page on the IO dispatcher and reports the response to commonLoading. It then replaces
 * or extends the list in _allItems, depending on currentPage. dataLoaded, isLoading and
 * showEmptyScreen are Compose state the screen reads to choose what to display.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allRedeemedOffers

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
import com.talreren.app.extensionFunctions.handleNullList
import com.talreren.app.models.vendor.SingleVendorOfferItem
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AllRedeemOffersViewModel  (
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) :
    SharedBaseViewModel<AllRedeemOffersViewModel.ScreenInterface>() {


    /**
     * Becomes true after the first page whose status passes checkForSuccess; from then on getAll
     * stops sending the Loading state to commonLoading.
     */
    var dataLoaded by mutableStateOf(false)

    private val _allItems = MutableStateFlow<List<SingleVendorOfferItem>>(emptyList())
    val allList = _allItems.asStateFlow()

    var showEmptyScreen by mutableStateOf(false)


    /**
     * getAll uses this, not its page argument, to choose between replacing the list (value 1) and
     * appending, so callers must keep both in step.
     */
    var currentPage = 1

    @Volatile
    private var refreshCount = 0

    var isLoading by mutableStateOf(false)
    @JvmName("loadingNow") fun isLoading() = isLoading


    /**
     * The += builds a new list, so the StateFlow emits a fresh value to its collectors.
     */
    fun addMore(item: List<SingleVendorOfferItem>) {
        _allItems.value += item
    }


    fun refreshListing() {
        // Resetting to 1 makes the next result replace the list instead of appending to it.
        currentPage = 1
        refreshCount++
        loadPage(currentPage.toString())
    }

    fun getAll(page: String) {
        val generation = refreshCount
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isLoading = true
                if (!dataLoaded) commonLoading.setApiCall(UiState.Loading)

                val dataState = apiService.getVendorRedeemedOffers(page)
                val data = if (dataState is ApiResult.Success) dataState.data else null

                // A response requested before the latest refresh is ignored
                if (generation != refreshCount) return@launch

                // The list is not updated when the request did not succeed
                if (data != null) {

                    commonLoading.setApiCall(UiState.Success(data))

                    setRefreshing(false)
                    isLoading = false
                    // On a failed status the list stays as it was and only the empty flag is
                    // recomputed.
                    if (checkForSuccess(data.status)) {

                        dataLoaded = true
                        data.oData?.let {
                            if (currentPage == 1) {

                                // For example, page 1 with three items sets the list to those
                                // three, and a later page with two more gives five.
                                _allItems.value = it.list.handleNullList()
                            } else {
                                addMore(it.list.handleNullList())
                            }

                        }
                        showEmptyScreen = _allItems.value.handleNullList().isEmpty()
                    } else {
                        showEmptyScreen = _allItems.value.handleNullList().isEmpty()

                    }

                } else {
                    setRefreshing(false)
                    isLoading = false
                }
            } catch (e: Exception) {
                if (generation != refreshCount) return@launch
                // An exception on the first page empties the list, which then always shows the
                // empty screen.
                if (currentPage == 1) _allItems.value = emptyList()
                showEmptyScreen = _allItems.value.handleNullList().isEmpty()
                setRefreshing(false)
                isLoading = false
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
    }


}
