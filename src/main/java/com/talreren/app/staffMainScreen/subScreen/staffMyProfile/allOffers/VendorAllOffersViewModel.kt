/*
 * Loads a vendor's offers page by page from the API and exposes them to the UI. getAll fetches one
 * page on the IO dispatcher, reports progress through commonLoading, and then replaces or appends
 * to the list in the state flow, depending on currentPage. The Compose state flags isLoading,
 * dataLoaded and showEmptyScreen track request progress, whether any successful response has
 * arrived, and whether the list is empty. currentPage must match the page being requested, because
 * getAll reads it to choose between replacing and appending.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers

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
import com.talreren.app.models.vendor.VendorOfferList
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class VendorAllOffersViewModel(
  private val sharedPreferenceManager: SharedPreferenceManager,
  private val apiService: ApiService,
  public final val commonLoading: CommonLoading,
) : SharedBaseViewModel<VendorAllOffersViewModel.ScreenInterface>() {
  public var isLoading: Boolean by mutableStateOf(false)

  /**
   * Once a successful response sets this, later requests skip the shared loading state, so only
   * the first load shows it.
   */
  public var dataLoaded: Boolean by mutableStateOf(false)

  private final val _allItems: MutableStateFlow<List<SingleVendorOfferItem>> =
      MutableStateFlow(emptyList<SingleVendorOfferItem>())

  public final val allList: StateFlow<List<SingleVendorOfferItem>> = _allItems.asStateFlow()

  public var showEmptyScreen: Boolean by mutableStateOf(false)

  /**
   * getAll reads this but never changes it: page 1 replaces the list and any other value appends.
   */
  public var currentPage: Int = 1

  /**
   * Concatenation builds a new list, so the state flow emits a change; for example, 10 items plus
   * 5 gives 15.
   */
  public final fun addMore(item: List<SingleVendorOfferItem>) {
    _allItems.value += item
  }

  /**
   * Going back to page 1 makes the next getAll response replace the list rather than append to it.
   */
  public final fun refreshListing() {
    currentPage = 1
    loadPage(currentPage.toString())
  }

  public final fun getAll(page: String) {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        isLoading = true
        if(!dataLoaded) {
          commonLoading.setApiCall(UiState.Loading)
        }
        val offersResult = apiService.getAllMyOffersVendor(page)
        // An error result maps to null, so only a successful response reaches the steps below.
        val offerList: VendorOfferList? =   when(offersResult) {
          is ApiResult.Success -> offersResult.data
          is ApiResult.Error -> null
        }
        if(offerList == null) {
          commonLoading.removeLoading()
          setRefreshing(false)
          isLoading = false
          showEmptyScreen = handleNullList(_allItems.value).isEmpty()
          return@launch
        }
        commonLoading.setApiCall(UiState.Success(offerList))
        setRefreshing(false)
        isLoading = false
        if(checkForSuccess(offerList.status)) {
          dataLoaded = true
          offerList.oData?.let {
            if(page == "1") _allItems.value = handleNullList(it.list)
            else addMore(handleNullList(it.list))
          }
          showEmptyScreen = handleNullList(_allItems.value).isEmpty()
        } else {
          showEmptyScreen = handleNullList(_allItems.value).isEmpty()
        }
      } catch (e: Exception) {
        // Any exception ends loading and keeps the items already loaded.
        commonLoading.removeLoading()
        setRefreshing(false)
        isLoading = false
        showEmptyScreen = handleNullList(_allItems.value).isEmpty()
      }
    }
  }

  public interface ScreenInterface : ShareViewModelInterface
}
