/*
 * Fetches one redemption by id through the API service inside viewModelScope. On a successful
 * status it fills Compose state with the offer data, the order number passed through addHash, and
 * a formatted creation time. Loading, success and alert messages go to the shared CommonLoading.
 * Every exception path logs a stack trace and ends the coroutine.
 */
package com.talreren.app.mainScreen.subScreens.redeemedDetails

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

class RedeemedDetailViewModel(
    val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<RedeemedDetailViewModel.ScreenInterface>() {
    var orderID by mutableStateOf("")
    var orderCreateTime by mutableStateOf("")
    /**
     * Null until a successful response carries oData, and keeps its last value on every other
     * outcome.
     */
    var offerDetails by mutableStateOf<ScanVoucherCode.OData?>(null)
    fun getRedemptionDetails(redemption_id: String) {

        viewModelScope.launch {
            try {

                val response = try {
                    // Loading is set before the request, so it is already in place when the call
                    // returns or throws.
                    commonLoading.setApiCall(UiState.Loading)
                    apiService.getRedemptionDetails(
                        redemption_id

                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@launch
                }
                try {
                    when (val result = response) {
                        is ApiResult.Success -> {
                            val responseData = result.data
                            // A null body returns before the success state or the refresh flag is
                            // touched.
                            if (responseData == null) {
                                return@launch
                            }
                            commonLoading.setApiCall(UiState.Success(responseData))
                            setRefreshing(false)
                            // When checkForSuccess accepts the status, the method returns without
                            // an alert, even if oData is null. Any other status shows the response
                            // message through handleNull.
                            if (checkForSuccess(responseData.status)) {
                                responseData.oData?.let {
                                    offerDetails = it
                                    orderID = addHash(handleNull(it.orderNumber))
                                    orderCreateTime = handleNull(it.dateTime.createdAtLocalDateTime())
                                }
                                return@launch
                            }

                            commonLoading.setAlertMessage(handleNull(responseData.message))
                        }

                        is ApiResult.Error -> {
                            return@launch
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }
        }
    }

    /**
     * Declares moveToDashboard for the screen, in addition to the members of
     * ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }


}
