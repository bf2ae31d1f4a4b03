/*
 * Holds the all-offers list of redeem-history items and fills it page by page from the vendor
 * redeem-list endpoint, using the same endpoint and flow as the staff home. getAll fetches on the
 * IO dispatcher, replaces the list for currentPage 1 and appends for later pages, then updates
 * showEmptyScreen. Callers observe allList as a read-only flow and read isLoading, dataLoaded and
 * showEmptyScreen as Compose state, while refreshListing restarts from page 1.
 */
package com.talreren.app.staffMainScreen.subScreen.offers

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
import com.talreren.app.models.redeemed.RedeemHistoryResponse
import com.talreren.app.models.redeemed.SingleRedeemHistoryItem
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AllOffersViewModel(private val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService,val commonLoading: CommonLoading) :
    SharedBaseViewModel<AllOffersViewModel.ScreenInterface>() {

    private val _allItems = MutableStateFlow<List<SingleRedeemHistoryItem>>(listOf())
    val allList: StateFlow<List<SingleRedeemHistoryItem>> = _allItems.asStateFlow()
    @JvmName("allListFlow") fun getAllList() = allList
    /**
     * getAll checks this value, not its page argument, to choose between replacing and appending;
     * for example, with currentPage 2 the fetched page is appended whatever page was requested.
     */
    var currentPage = 1
    var isLoading by mutableStateOf(false)
    @JvmName("loadingNow") fun isLoading() = isLoading
    /**
     * Set once a success status arrives; until then, each getAll call pushes UiState.Loading to
     * commonLoading.
     */
    var dataLoaded by mutableStateOf(false)

    fun addMore(responseList: List<SingleRedeemHistoryItem>) {
        _allItems.value += responseList
    }

    var showEmptyScreen by mutableStateOf(false)



    fun refreshListing() {
        // Must come before loadPage so the reloaded first page overwrites the old list.
        currentPage = 1
        loadPage(currentPage.toString())
    }

    fun getAll(page : String){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isLoading = true
                if(dataLoaded.not()) {
                    commonLoading.setApiCall(UiState.Loading)
                }
                // Only a successful result carries data; errors are treated as no response
                val response: RedeemHistoryResponse? = when (val result = apiService.getAllMyRedeemListVendor(page)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        isLoading = false
                        setRefreshing(false)
                        null
                    }
                }
                // An ApiResult.Error gives null, so this block is skipped and none of the state
                // below changes.
                response?.let {
                    commonLoading.setApiCall(UiState.Success(it))
                    setRefreshing(false)
                    isLoading = false
                    // Without a success status the list is kept and only the empty flag is
                    // refreshed.
                    if (checkForSuccess(it.status)) {
                        dataLoaded = true
                        it.oData?.let { res ->
                            if(page == "1") {
                                _allItems.value = res.list.handleNullList()
                            } else {
                                addMore(res.list.handleNullList())
                            }
                        }
                        showEmptyScreen = _allItems.value.handleNullList().isEmpty()
                    } else {
                        showEmptyScreen = _allItems.value.handleNullList().isEmpty()
                    }
                }
            }catch (e: Exception) {
                // An exception on the first page clears the list, which leaves showEmptyScreen true.
                if (page == "1") _allItems.value = listOf()
                showEmptyScreen = _allItems.value.handleNullList().isEmpty()
                isLoading = false
                setRefreshing(false)
            }
        }

    }
    interface ScreenInterface: ShareViewModelInterface

}
