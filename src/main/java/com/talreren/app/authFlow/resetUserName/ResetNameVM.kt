/*
 * View model behind a reset-username form, holding each field and its error message as Compose
 * state so the screen recomposes when they change. isFormValid checks only the email and writes
 * the failure message into emailError. callResetAPI does not validate on its own, and sends the
 * email and user type to the API while reporting progress through the shared CommonLoading. A
 * success status runs the caller's onSuccess callback, and any other outcome leaves a message in
 * invalidCredential.
 */
package com.talreren.app.authFlow.resetUserName

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.checkForValidEmailError
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class ResetNameVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) :
    SharedBaseViewModel<ResetNameVM.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard() {}

    }


    var emailError by mutableStateOf<String?>(null)
    var email by mutableStateOf("")

    var usernameError by mutableStateOf<String?>(null)
    var username by mutableStateOf("")

    var nameError by mutableStateOf<String?>(null)
    var name by mutableStateOf("")

    var passwordError by mutableStateOf<String?>(null)
    var invalidCredential by mutableStateOf<String?>(null)
    var password by mutableStateOf("")

    var showDialog by mutableStateOf(false)


    fun isFormValid(): Boolean {
        // The empty-input check runs first and replaces its result with a fixed prompt, so the
        // format check only sees non-empty input.
        return if (checkIfValidInput(email, "email") != null) {
            emailError = "Please enter email address"
            false
        } else if (checkForValidEmailError(email, "email")?.also { emailError = it } != null) {
            false
        } else
            true
    }

    fun callResetAPI(userType: UserType, onSuccess: () -> Unit) {
        // Clearing the old message up front means a stale error is not shown during the new
        // request.
        invalidCredential = ""
        viewModelScope.launch {
            return@launch supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.ResetUserName(email, userType)

                    // An ApiResult.Error leaves the block early without changing
                    // invalidCredential, so it stays empty.
                    val res=when(result){
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }?:return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(res))

                    // Returning after onSuccess keeps the response message from being shown as an
                    // error.
                    if (res.status.checkForSuccess()) {
                        onSuccess()
                        return@supervisorScope
                    }
                    invalidCredential = handleNull(res.message)
                } catch (e: Exception) {
                    // A thrown exception's message is shown in the same place as a failed
                    // response's message.
                    invalidCredential = handleNull(e.message)
                    e.printStackTrace()
                }
            }
        }
    }
}
