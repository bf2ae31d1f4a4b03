/*
 * Loads one redemption record, including its dated redemption history, for the staff detail screen
 * and holds it as Compose state. A ScreenInterface adapter triggers getRedemptionDetailsNew with
 * an id. The coroutine fetches from ApiService, reports the response through CommonLoading, then
 * fills offerDetails, showNoHistory, orderID and orderCreateTime. On a non-success status it moves
 * the screen back and shows the server message.
 */
package com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.smallWidget.createdAtLocalDateTime
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.addHash
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.qr.RedemptionDetailsNew
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

class NewRedeemDetailVm(
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
) : SharedBaseViewModel<NewRedeemDetailVm.ScreenInterface>() {

    /**
     * Stays false until the first response arrives, so only the first fetch sets commonLoading to
     * Loading.
     */
    var dataLoaded by mutableStateOf<Boolean>(false)
    /**
     * This is reassigned on every successful response that carries oData, so a later reload with a
     * non-empty list clears it.
     */
    var showNoHistory by mutableStateOf<Boolean>(false)
    var orderID by mutableStateOf<String>("")
    var orderCreateTime by mutableStateOf<String>("")


    var offerDetails by mutableStateOf<RedemptionDetailsNew.OData?>(null)
    fun getRedemptionDetailsNew(redemption_id:String) {
        viewModelScope.launch {
            try {
                if (!dataLoaded) {
                    commonLoading.apiCall = UiState.Loading
                }
                val requestData = apiService.getRedemptionDetailsNew(
                    redemption_id
                )
                // An Error result becomes null, and the early return then ends refreshing and
                // leaves loading state and dataLoaded untouched.
                val response = when (requestData) {
                    is ApiResult.Error -> {
                        null
                    }

                    is ApiResult.Success -> {
                        requestData.data
                    }
                }
                if (response == null) {
                    isRefreshing = false
                    return@launch
                }
                // This is set ahead of the status check, so failing-status responses are also
                // published as Success.
                commonLoading.apiCall = UiState.Success(response)
                isRefreshing = false
                dataLoaded = true
                if (response.status.checkForSuccess()) {

                    // With null oData, the previously shown details, history flag, order number
                    // and time are kept.
                    response.oData?.let {
                        offerDetails = it
                        // Only an empty (not missing) history list counts as "no history"
                        showNoHistory = it.redemptionWithDate?.isEmpty() == true
                        orderID = it.orderNumber.handleNull().addHash()
                        orderCreateTime = it.dateTime.createdAtLocalDateTime().handleNull()
                    }
                } else {
                    // moveBack runs only if a screen is attached, while the alert message is set
                    // either way.
                    viewInteractor?.moveBack()
                    commonLoading.alertMessage = response.message.handleNull()
                }

            } catch (e: Exception) {
                // Failures are only logged, and fields assigned before the exception keep their
                // new values.
                e.printStackTrace()
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
    }

}
