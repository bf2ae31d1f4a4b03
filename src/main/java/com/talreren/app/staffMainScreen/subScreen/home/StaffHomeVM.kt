/*
 * Holds the staff home's list of redeem-history items and loads it page by page from the vendor
 * redeem-list endpoint. getAll runs the request on the IO dispatcher, replaces the list when
 * currentPage is 1 and appends otherwise, then recomputes showEmptyScreen. The list is exposed
 * read-only through allList, while isLoading, dataLoaded and showEmptyScreen are Compose state for
 * the screen. refreshListing resets currentPage to 1 before loading again.
 */
package com.talreren.app.staffMainScreen.subScreen.home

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

class StaffHomeVM( val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, val commonLoading: CommonLoading) : SharedBaseViewModel<StaffHomeVM.ScreenInterface>(){

    private val _allItems = MutableStateFlow<List<SingleRedeemHistoryItem>>(listOf())
    val allList: StateFlow<List<SingleRedeemHistoryItem>> = _allItems.asStateFlow()
    /**
     * getAll checks this value, not the page string passed to it, to choose between replacing and
     * appending, so callers must keep the two in step.
     */
    var currentPage = 1
    var isLoading by mutableStateOf(false)
    /**
     * Stays false until the first success status arrives; while it is false, getAll raises the
     * shared loading state.
     */
    var dataLoaded by mutableStateOf(false)

    /**
     * Appends onto the existing list, so 10 items plus 10 more gives 20.
     */
    fun addMore(responseList: List<SingleRedeemHistoryItem>) {
        _allItems.value += responseList
    }

    var showEmptyScreen by mutableStateOf(false)



    fun refreshListing() {
        // Reset first so the reloaded result replaces the list instead of being appended to it.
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
                response?.let {
                    commonLoading.setApiCall(UiState.Success(it))
                    setRefreshing(false)
                    isLoading = false
                    // A non-success status leaves the list untouched and only re-evaluates the
                    // empty flag.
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
                // An exception on the first page empties the list, so showEmptyScreen becomes true.
                if (page == "1") _allItems.value = listOf()
                showEmptyScreen = _allItems.value.handleNullList().isEmpty()
                isLoading = false
                setRefreshing(false)
            }
        }

    }
    interface ScreenInterface: ShareViewModelInterface
}
