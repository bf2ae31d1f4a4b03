/*
 * Fetches one redemption record by id and exposes it as Compose state for the redeem-detail
 * screen. A ScreenInterface adapter calls getRedemptionDetails. The result goes to the shared
 * CommonLoading first. It then fills offerDetails, orderID and orderCreateTime, or on a failing
 * status asks the screen to move back.
 */
package com.talreren.app.staffMainScreen.subScreen.reedemDetails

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
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

class RedeemDetailVm(
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
) : SharedBaseViewModel<RedeemDetailVm.ScreenInterface>() {

    /**
     * Only the first fetch sets Loading on commonLoading, because this flag stays false until a
     * response arrives.
     */
    var dataLoaded by mutableStateOf<Boolean>(false)
    var orderID by mutableStateOf<String>("")
    var orderCreateTime by mutableStateOf<String>("")


    var offerDetails by mutableStateOf<ScanVoucherCode.OData?>(null)
    fun getRedemptionDetails(redemption_id:String) {
        viewModelScope.launch {
            try {
                if (!dataLoaded) {
                    commonLoading.apiCall = UiState.Loading
                }
                val requestData = apiService.getRedemptionDetails(
                    redemption_id
                )
                // An Error result becomes null, so the early return below ends refreshing and
                // leaves commonLoading and dataLoaded unchanged.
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
                // This is published before the status check, so a response with a failing status
                // is also reported as Success.
                commonLoading.apiCall = UiState.Success(response)
                isRefreshing = false
                dataLoaded = true
                if (response.status.checkForSuccess()) {

                       // A success status with null oData keeps the previous offerDetails, orderID
                       // and orderCreateTime.
                       response.oData?.let {
                           offerDetails = it
                           orderID = it.orderNumber.handleNull().addHash()
                           orderCreateTime = it.dateTime.createdAtLocalDateTime().handleNull()
                       }
                } else {
                    // With no screen attached, viewInteractor is null and only the alert message
                    // is set.
                    viewInteractor?.moveBack()
                    commonLoading.alertMessage = response.message.handleNull()
                }

            } catch (e: Exception) {
                // Exceptions are only logged, and any state assigned before the throw stays as it
                // was.
                e.printStackTrace()
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
    }

}
