/*
 * Holds the state and network calls for a membership screen. It keeps profile and plan text copied
 * from a user model, the plan list, saved cards and dialog flags, all as Compose state. Every
 * network method launches in viewModelScope, reports loading and success to commonLoading, and
 * unwraps ApiResult, where an Error ends the coroutine with no alert. It then checks the response
 * status and either calls the view through viewInteractor or posts the server message as an alert.
 * Card purchase chains into card setup: buyUsingCard starts setup when no card is selected,
 * callAddCardInit records the default flag, and callAddCardComplete sends it, refreshes the cards,
 * then notifies the view.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.dialogue.paymentType.SinglePaymentMethod
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.PaymentInitResponse
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.models.membership.MembershipPlansModel
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

/**
 * The view attaches as ScreenInterface through SharedBaseViewModel, and every callback is made
 * with a safe call, so results that arrive while no view is attached are dropped.
 */
class MemberScreenViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MemberScreenViewModel.ScreenInterface>() {

    /**
     * Its type goes through handleNull into both paymentInit and completePayment, so it must be
     * set before callPaymentInit and kept until callCompleteAPI.
     */
    var selectedPaymentMethod: SinglePaymentMethod? by mutableStateOf(null)
    /**
     * An empty value means no card is chosen. fetchCards overwrites it with the default or first
     * card id, or "" for an empty list, and buyUsingCard treats blank as a cue to add a card
     * first.
     */
    var selectedCardId: String by mutableStateOf("")
    /**
     * This class never assigns it, but it is sent with both buyUsingCard and paymentInit, so it
     * must be set before either runs.
     */
    var memberShipID: String by mutableStateOf("")

    /**
     * These strings are written only by fillUserDetails. Flags such as has_active_plan and
     * show_cancel_button stay strings, so readers compare string values rather than booleans.
     */
    var userImage by mutableStateOf("")
    var fullName by mutableStateOf("")
    var email by mutableStateOf("")
    var membership_plan_title by mutableStateOf("")
    var membership_plan_price by mutableStateOf("")
    var member_since by mutableStateOf("")
    var membership_expiry_date_formatted by mutableStateOf("")
    var days_remaining_text by mutableStateOf("")
    var categories_unlocked_text by mutableStateOf("")
    var memberShipDes by mutableStateOf("")
    var has_active_plan by mutableStateOf("")

    var showPaymentDialog by mutableStateOf(false)
    var showSucces by mutableStateOf(false)
    var showCancelDialog by mutableStateOf(false)
    /**
     * buyUsingCard sets this to true when it has to add a card first. This class never reads or
     * clears it.
     */
    var payAfterCardSetup by mutableStateOf(false)

    /**
     * Holds a "1" or "0" flag for completePaymentCard. callAddCardInit writes it before launching
     * and callAddCardComplete reads it, so step 1 must run before step 2 for the intended value.
     */
    private var pendingSetAsDefault: String = "1"

    var show_cancel_button by mutableStateOf("")

    var selectedPlan by mutableStateOf<MembershipPlansModel.Plan?>(null)
    /**
     * Each value passes through handleNull. The description comes from the nested membershipPlan,
     * read with a safe call, so a user without a plan object still gets a value.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        fullName = handleNull(userModel.name)
        email = handleNull(userModel.email)
        userImage = handleNull(userModel.userImageUrl)
        membership_plan_title = handleNull(userModel.membershipPlanTitle)
        membership_plan_price = handleNull(userModel.membershipPlanPrice)
        member_since = handleNull(userModel.memberSince)
        membership_expiry_date_formatted = handleNull(userModel.membershipExpiryDateFormatted)
        days_remaining_text = handleNull(userModel.daysRemainingText)
        categories_unlocked_text = handleNull(userModel.categoriesUnlockedText)
        memberShipDes = handleNull(userModel.membershipPlan?.subtitle)
        has_active_plan = handleNull(userModel.hasActivePlan)
        show_cancel_button = handleNull(userModel.show_cancel_button)
    }

    /**
     * The backing list is private, and plans exposes the same list read-only, so Compose readers
     * see each clear and addAll.
     */
    private val _plans = mutableStateListOf<MembershipPlansModel.Plan>()

    val plans: List<MembershipPlansModel.Plan>
        get() = _plans

    // ---------- Cards ----------
    private val _cards = mutableStateListOf<CardsAPIResponse.Card>()
    val cards: List<CardsAPIResponse.Card> get() = _cards


    /**
     * The list is replaced only on a success status, and clearing first stops repeated fetches
     * from duplicating plans. A null oData or plans leaves the list empty. Exceptions are
     * swallowed with no alert.
     */
    fun fetchPlanListing() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getMembershipPlans()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    _plans.clear()
                    response.oData?.plans?.let { _plans.addAll(it) }
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    // ================= CARDS API =================

    /** Fetch saved cards and select the default card, or the first one. */
    fun fetchCards(onLoaded: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                // The arguments are fixed, so every call repeats the same request, and on success
                // the whole card list is replaced.
                val response = when (val result = apiService.getCards("1", "50")) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                if (checkForSuccess(response.status)) {
                    val newItems = response.oData?.cards ?: emptyList()
                    _cards.clear()
                    _cards.addAll(newItems)
                    // select default card if available, else first
                    val defaultId = newItems.firstOrNull { it.isDefault == "1" }?.id
                        ?: newItems.firstOrNull()?.id ?: ""
                    selectedCardId = defaultId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs from finally, so the callback fires after a success, a failed status,
                // an exception, or the early return on an Error result.
                onLoaded()
            }
        }
    }

    /** Step 1: request a card setup and hand the init data to the view. */
    fun callAddCardInit() {
        // The flag is computed from the current cards before the request. With no cards it is "1",
        // so the first card added becomes the default; with two cards it is "0". Cards should
        // therefore be fetched before this is called.
        pendingSetAsDefault = if (_cards.isEmpty()) "1" else "0"
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.paymentInitCard()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    val paymentInit = response.oData
                    if (paymentInit != null) {
                        // A success with a null oData does nothing at all: no callback and no
                        // alert.
                        viewInteractor?.startAddCardFlow(paymentInit)
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Step 2: complete the card setup with the setup intent id. */
    fun callAddCardComplete(setupIntentId: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response =
                    when (val result = apiService.completePaymentCard(setupIntentId, pendingSetAsDefault))
                    {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    // refresh cards list, then notify the view
                    fetchCards {
                        viewInteractor?.onCardAdded()
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun buyUsingCard() {
        // With no card chosen, the method starts card setup instead of buying and returns without
        // making any purchase request.
        if (selectedCardId.isBlank()) {
            payAfterCardSetup = true
            callAddCardInit()
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Uses selectedCardId and memberShipID as they stand when the coroutine reaches
                // this call.
                val response = when (val result = apiService.buyUsingCard(selectedCardId,memberShipID)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    viewInteractor?.moveToSuccessPage()
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Step 1 of paying by another method: on success the init data is handed to the view, which is
     * expected to come back through callCompleteAPI.
     */
    fun callPaymentInit() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.paymentInit(handleNull(selectedPaymentMethod?.type),memberShipID)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    val paymentInit = response.oData
                    if (paymentInit != null) {
                        viewInteractor?.startPaymentFlow(paymentInit)
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * invoiceId is only printed. The completion request carries the payment type and
     * temp_purchase_id.
     */
    fun callCompleteAPI(invoiceId: String, temp_purchase_id: String) {
        System.out.println("invoiceId  " + invoiceId)

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result =apiService.completePayment(handleNull(selectedPaymentMethod?.type),temp_purchase_id) ) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                System.out.println("REsponse " + response)
                if (checkForSuccess(response.status)) {
                    viewInteractor?.moveToSuccessPage()
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * On success the cancel dialog is closed before the view is told. The profile fields are not
     * refreshed here.
     */
    fun cancelSubscription() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.cancelSubscription()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    showCancelDialog = false
                    viewInteractor?.onSubscriptionCancelled()
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Callbacks from the view model to the screen, each called from a viewModelScope coroutine
     * once its response has been checked.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToBackScreen()
        /**
         * The parameter is nullable, but callPaymentInit only calls this with a non-null oData.
         */
        fun startPaymentFlow(paymentInitResponse: PaymentInitResponse.OData?)

        /** Start the add-card flow with the init data. */
        fun startAddCardFlow(paymentInitResponse: PaymentInitResponse.OData?)

        fun moveToSuccessPage()
        /**
         * Called after a completed setup once the card list refresh has finished, whether or not
         * the refresh succeeded.
         */
        fun onCardAdded()
        fun onSubscriptionCancelled()
    }
}
