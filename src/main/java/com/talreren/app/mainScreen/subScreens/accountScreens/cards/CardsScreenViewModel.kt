/*
 * Holds the state of the saved-cards screen and drives every card request. fetchCards loads pages
 * of ten cards. A first load or refresh replaces the list, and a load-more appends to it. Adding a
 * card takes two calls in order: callPaymentInit passes the payment data to the view through
 * startPaymentFlow, and later callCompleteAPI finishes the purchase with the default flag chosen
 * at init time. Setting a default card and deleting a card change the local list only after the
 * server reports success. commonLoading shows the loading state and alert messages for all of
 * these calls.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.cards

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
import com.talreren.app.models.PaymentInitResponse
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService

import kotlinx.coroutines.launch

class CardsScreenViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<CardsScreenViewModel.ScreenInterface>() {
    /**
     * The view implements these callbacks and the view model reaches them through viewInteractor
     * with a safe call, so a callback is skipped when no view is attached.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToSuccessPage()
        fun moveToBackScreen()
        fun startPaymentFlow(paymentInitResponse: PaymentInitResponse.OData)
    }

    /**
     * A snapshot state list lets Compose recompose on clear, add and remove, and cards exposes
     * this same list as read-only.
     */
    private val _cards = mutableStateListOf<CardsAPIResponse.Card>()
    val cards: List<CardsAPIResponse.Card> get() = _cards
    var showEmptyScreen by mutableStateOf(false)
    var showSucces by mutableStateOf(false)
    var showDeleteDialog by mutableStateOf(false)
    var selectedCardId by mutableStateOf("")
    var isLoading by mutableStateOf(false)
        private set
    var isLoadingMore by mutableStateOf(false)
        private set

    /**
     * currentPage is the next page to request and lastPage is the total from the last successful
     * response. With totalPages 3, three successful loads leave currentPage at 4, and after that
     * loadMore returns early.
     */
    private var currentPage = 1
    private var lastPage = 1

    // "1" when the card being added should become the default (no cards yet), otherwise "0"
    private var pendingSetAsDefault: String = "1"

    /**
     * With clearList false the old cards stay on screen until the refreshed response replaces
     * them.
     */
    fun resetPagination(clearList: Boolean = true) {
        currentPage = 1
        lastPage = 1
        if (clearList) {
            _cards.clear()
        }
    }

    /**
     * A load-more is ignored while another load-more is running or when no pages remain, and a
     * full load is ignored while another full load is running.
     */
    fun fetchCards(loadMore: Boolean = false, showLoading: Boolean = true) {
        if (loadMore) {
            if (isLoadingMore || currentPage > lastPage) return
        } else {
            if (isLoading) return
        }

        viewModelScope.launch {
            try {
                if (loadMore) {
                    isLoadingMore = true
                } else {
                    isLoading = true
                    showEmptyScreen = false
                    if (showLoading) {
                        commonLoading.setApiCall(UiState.Loading)
                    }
                }

                // The page number comes from currentPage and the page size is fixed at "10".
                val result = apiService.getCards(currentPage.toString(), "10")
                // An ApiResult.Error ends the coroutine with no alert, but the finally block below
                // still clears the loading flags.
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch

                if (!loadMore && showLoading) {
                    commonLoading.setApiCall(UiState.Success(response))
                }

                if (response.status.checkForSuccess()) {
                    // A missing oData or a totalPages of 0 counts as a single page, so lastPage
                    // never falls below 1.
                    lastPage = response.oData?.takeIf { it.totalPages > 0 }?.totalPages ?: 1
                    val newItems = response.oData?.cards.orEmpty()

                    // A full load clears the list first so refreshed cards are not duplicated,
                    // while a load-more only appends.
                    if (!loadMore) {
                        _cards.clear()
                        _cards.addAll(newItems)
                    } else {
                        _cards.addAll(newItems)
                    }

                    showEmptyScreen = _cards.isEmpty()
                    // The page advances only after a successful response, so a failed page is
                    // requested again with the same number.
                    currentPage++
                } else {
                    showEmptyScreen = _cards.isEmpty()
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                // An exception during a full load empties the list and shows the empty screen,
                // while a failed load-more keeps the cards already loaded.
                if (!loadMore) {
                    _cards.clear()
                }
                showEmptyScreen = _cards.isEmpty()
            } finally {
                isLoading = false
                isLoadingMore = false
                // This clears the refreshing state that refreshCards sets, whatever the outcome.
                setRefreshing(false)
            }
        }
    }

    /**
     * A refresh restarts from page 1, keeps the current cards visible and skips the global loading
     * state.
     */
    fun refreshCards() {
        setRefreshing(true)
        resetPagination(clearList = false)
        fetchCards(showLoading = false)
    }

    fun loadNextPage() {
        fetchCards(loadMore = true)
    }


    fun callPaymentInit() {
        // The flag is taken from the list before the request. An empty list gives "1", so the
        // first card added becomes the default. callCompleteAPI reads the flag later.
        pendingSetAsDefault = if (_cards.isEmpty()) "1" else "0"
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val result = apiService.paymentInitCard()

                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    response.oData?.let {
                        this@CardsScreenViewModel.viewInteractor?.startPaymentFlow(it)
                    }
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * invoiceId is only printed. The request sends temp_purchase_id together with the flag set by
     * the last callPaymentInit, or "1" if callPaymentInit was never called.
     */
    fun callCompleteAPI(invoiceId: String, temp_purchase_id: String) {
        println("invoiceId  " + invoiceId)
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.completePaymentCard(temp_purchase_id, pendingSetAsDefault)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                println("REsponse " + response)
                if (response.status.checkForSuccess()) {
                    this@CardsScreenViewModel.viewInteractor?.moveToSuccessPage()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setDefaultCard(id: String) {
        // No request is made for a blank id or for a card that is already the default.
        if (id.isBlank() || _cards.any { it.id == id && it.isDefault == "1" }) return

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.setDefaultCard(id)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))

                if (response.status.checkForSuccess()) {
                    setDefaultCardLocally(id)
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every card is copied so that exactly one card has isDefault "1". The list is then cleared
     * and refilled with the new objects so the screen redraws.
     */
    private fun setDefaultCardLocally(id: String) {
        val updated = _cards.map { card ->
            card.copy(isDefault = if (card.id == id) "1" else "0")
        }
        _cards.clear()
        _cards.addAll(updated)
    }

    fun deleteCard(id: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.deleteCard(id)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    // The card is removed locally instead of fetching again, and the pagination
                    // counters stay as they were.
                    _cards.removeAll { it.id == id }
                    showEmptyScreen = _cards.isEmpty()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
