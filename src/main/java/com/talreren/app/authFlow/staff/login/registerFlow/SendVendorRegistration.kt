/*
 * Extension on StaffRegisterVM that posts the built registration request, sets commonLoading to
 * Loading and then Success, and calls onSuccess only when the response status passes
 * checkForSuccess.
 */
package com.talreren.app.authFlow.staff.login.registerFlow

import com.talreren.app.common.dialogue.UiState
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.network.ApiResult
import com.talreren.app.network.registerVendor

suspend fun StaffRegisterVM.sendVendorRegistration(onSuccess: () -> Unit) {
    try {
        commonLoading.setApiCall(UiState.Loading)
        val result = apiService.registerVendor(getRegisterRequest())
        val response = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> {
                // An Error result makes response null, so the elvis return exits before
                // commonLoading leaves Loading and before either outcome branch runs.
                null
            }
        } ?: return

        commonLoading.setApiCall(UiState.Success(response))
        if (response.status.checkForSuccess()) {
            onSuccess()
        } else {
            apiError = response.message.handleNull()
        }
    } catch (e: Exception) {
        // Exceptions are printed and swallowed, so callers never see a failure.
        e.printStackTrace()
    }
}
