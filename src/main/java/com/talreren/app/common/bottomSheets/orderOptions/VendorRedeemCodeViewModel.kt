/*
 * Staff side of a redemption: holds the scanned or typed code and the voucher preview the server
 * returns for it. redeemVoucherPreview asks the server about the code and hands the preview to the
 * screen; redeemVoucher marks it redeemed once a preview is shown (without one it fetches the
 * preview first). A failing status shows the server's message through commonLoading.
 */
package com.talreren.app.common.bottomSheets.orderOptions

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
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch

/**
 * The screen attaches itself as the ScreenInterface; with none attached, the calls still run but
 * no sheet or page change happens.
 */
class VendorRedeemCodeViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<VendorRedeemCodeViewModel.ScreenInterface>() {

    var qrCodeString by mutableStateOf("")
    /**
     * Null means no error; validated sets it, and nothing in this class clears it.
     */
    var qrCodeStringError by mutableStateOf<String?>(null)
    /**
     * Set only by a successful preview; it decides whether redeemVoucher redeems or fetches a
     * preview first. Nothing here resets it.
     */
    var currentVoucherPreview by mutableStateOf<ScanVoucherCode.OData?>(null)

    fun redeemVoucherPreview(qrCode: String) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                // An Error result, or a Success without data, ends the call here and shows no
                // message.
                val response = when (val requestData = apiService.redeemVoucherPreview(qrCode)) {
                    is ApiResult.Error -> null
                    is ApiResult.Success -> requestData.data
                } ?: return@launch
                // Success is set before the status check, so a failed status still ends the
                // loading state before its alert.
                commonLoading.apiCall = UiState.Success(response)
                val oData = response.oData
                // Both a success status and a non-null oData are needed; a success status with no
                // oData falls through to the alert.
                if (response.status.checkForSuccess() && oData != null) {
                    currentVoucherPreview = oData
                    viewInteractor?.moveToDetailsSheet(oData)
                    return@launch
                }
                commonLoading.alertMessage = response.message.handleNull()
            } catch (e: Exception) {
                // Exceptions are only printed; the screen is not told.
                e.printStackTrace()
            }
        }
    }

    fun redeemVoucher(qrCode: String) {
        // First tap with no preview only fetches it and opens the details sheet; a later tap then
        // redeems.
        if (currentVoucherPreview == null) {
            redeemVoucherPreview(qrCode)
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                // The passed qrCode is sent, not qrCodeString.
                val response = when (val requestData = apiService.redeemVoucher(qrCode)) {
                    is ApiResult.Error -> null
                    is ApiResult.Success -> requestData.data
                } ?: return@launch
                commonLoading.apiCall = UiState.Success(response)
                if (response.status.checkForSuccess()) {
                    viewInteractor?.moveToSuccessPage()
                    return@launch
                }
                commonLoading.alertMessage = response.message.handleNull()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun validated(): Boolean {
        // isBlank also fails whitespace, e.g. "  " sets the error and returns false.
        if (qrCodeString.isBlank()) {
            qrCodeStringError = "Please enter QR code"
            return false
        }
        return true
    }

    /**
     * moveBack is not called anywhere in this class.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
        fun moveToSuccessPage()
        fun moveToDetailsSheet(scanVoucherCode: ScanVoucherCode.OData)
    }
}
