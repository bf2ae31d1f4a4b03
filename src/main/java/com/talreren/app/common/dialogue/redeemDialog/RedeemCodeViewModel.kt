/*
 * Holds the Compose state behind the redeem dialog: the bill amount text, the generated QR data,
 * the loaded coupon details and a pending membership-update message. generateRedemption first
 * checks active membership through userViewModel. It then sends the amount and voucher id to the
 * API, posts Loading and Success to commonLoading, and routes the reply to QR state, a membership
 * prompt or an alert. getCouponDetails fills offerDetails or closes the screen through
 * viewInteractor. validated and validateLogin are guards that show an alert and return false when
 * a check fails.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.CouponDetailsResponse
import com.talreren.app.models.qr.QrGenerateResponse
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

class RedeemCodeViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
    val  userViewModel :UserViewModel
) : SharedBaseViewModel<RedeemCodeViewModel.ScreenInterface>() {
    /**
     * Raw text typed by the user; validated and submitStepOne parse it, while generateRedemption
     * sends it unparsed.
     */
    var amountText by mutableStateOf("")
    var generatedQr by mutableStateOf<QrGenerateResponse.OData?>(null)
    var isMarkAsRedeemed by mutableStateOf(false)
    /**
     * Null means no prompt; holds the server message when the response status is "3".
     */
    var showMemberShipUpdate by mutableStateOf<String?>(null)
    var offerDetails by mutableStateOf<CouponDetailsResponse.OData?>(null)

    fun generateRedemption(
        voucherId: String
    ) {
        // Runs before any network call: when membership is not active, the screen closes and
        // commonLoading asks for a membership update, so no request is sent.
        if (!userViewModel.hasAvtive.checkForSuccess()) {
            viewInteractor?.moveBack()
            commonLoading.askForMemberShipUpdate()
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                 // An Error result becomes null and ends the coroutine, so no Success state is
                 // posted after the Loading above.
                 val  response = when(val response = apiService.generateRedemption(amountText.handleNull(), voucherId)){
                     is ApiResult.Error<*> -> { null}
                     is ApiResult.Success<QrGenerateResponse> -> { response.data}
                 }?:return@launch
                  commonLoading.setApiCall(UiState.Success(response))
                // Checks run in order: success stores the QR data, status "3" sets the membership
                // message, and any other status falls through to a plain alert.
                if (response.status.checkForSuccess()) {
                    generatedQr = response.oData
                    return@launch
                }
                // Status "3" means the membership has to be updated first
                if (response.status == "3") {
                    showMemberShipUpdate = response.message.handleNull()
                    return@launch
                }
                commonLoading.setAlertMessage(response.message.handleNull())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getCouponDetails(
        redemption_id: String
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                 val  response = when(val response = apiService.getCouponDetails(redemption_id)){
                     is ApiResult.Error<*> -> { null}
                     is ApiResult.Success<CouponDetailsResponse> -> { response.data}
                 }?:return@launch
                commonLoading.setApiCall(UiState.Success(response))
                // Runs as soon as any response body arrives, before its status is checked, so both
                // the success and failure paths pass through it.
                setRefreshing(false)
                if (response.status.checkForSuccess()) {
                    // A successful response with null oData keeps the previous offerDetails.
                    response.oData?.let {
                        offerDetails = it
                    }
                    return@launch
                }
                viewInteractor?.moveBack()
                commonLoading.setAlertMessage(response.message.handleNull())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Examples: "" fails as blank; "abc" parses to null and "0" is not positive, so both get the
     * greater-than-0 alert; "12.5" returns true.
     */
    fun validated(): Boolean {
        if (amountText.isBlank()) {
            commonLoading.setAlertMessage("Please enter bill amount")
            return false
        }
        val amountValue = amountText.toDoubleOrNull()
        if (amountValue == null || amountValue <= 0) {
            commonLoading.setAlertMessage("Amount should be greater than 0")
  return false
        }
        return true
    }

    fun validateLogin(): Boolean {
        if (!sharedPreferenceManager.isLoggedIn()) {
            commonLoading.askForLogIn()
            return false
        }
        return true
    }


    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
     }
}
