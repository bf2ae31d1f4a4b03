/*
 * Holds the password-reset screen's state as Compose-observable fields, checks the entered email,
 * and sends a reset request for a given user type. The screen calls isFormValid before
 * callResetAPI and watches emailError and invalidCredential for messages. Loading and result
 * states go through the shared commonLoading object, while onSuccess runs only when the response
 * status passes checkForSuccess.
 */
package com.talreren.app.authFlow.resetPassword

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
import com.talreren.app.models.auth.RegisterAPIResponse
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class ResetPasswordVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<ResetPasswordVM.ScreenInterface>() {

    var nameError by mutableStateOf<String?>(null)
    var usernameError by mutableStateOf<String?>(null)
    var emailError by mutableStateOf<String?>(null)
    var email by mutableStateOf("")
    var username by mutableStateOf("")
    var name by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var invalidCredential by mutableStateOf<String?>(null)
    var password by mutableStateOf("")
    var showDialog by mutableStateOf(false)

    /**
     * The blank check runs before the format check, so an empty email gets the fixed prompt rather
     * than the format message. Only the first failure is reported.
     */
    fun isFormValid(): Boolean {
        if (checkIfValidInput(email, "email") != null) {
            emailError = "Please enter email address"
            return false
        }

        checkForValidEmailError(email, "email")?.let {
            emailError = it
            return false
        }

        return true
    }


    fun callResetAPI(userType: UserType, onSuccess: () -> Unit) {
        // Set to an empty string rather than null before each request, so the earlier message
        // disappears.
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.ResetPasswordUser(
                        email = email,
                        userType = userType
                    )
                    // An ApiResult.Error becomes null, which skips the block below and leaves
                    // invalidCredential empty.
                    val response: RegisterAPIResponse? = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    response?.let {
                        // The Success state is published whenever a body arrives, even if its
                        // status then fails the check.
                        commonLoading.setApiCall(UiState.Success(data = it))
                        if (checkForSuccess(response.status)) {
                            onSuccess()
                            // Leaving supervisorScope here keeps the server message from being
                            // shown after a successful reset.
                            return@supervisorScope
                        }
                        invalidCredential = response.message.handleNull()
                    }

                } catch (e: Exception) {
                    // An exception's message replaces any server message.
                    invalidCredential = e.message.handleNull()
                    e.printStackTrace()
                }

            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }
}
