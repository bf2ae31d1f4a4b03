/*
 * Backs a Compose change-password form by holding the old, new and confirm passwords and a
 * separate error message for each as observable state. The screen calls isFormValid first and then
 * changePasswordAPI, which sends the three values to apiService and sets the shared loading state
 * through commonLoading. A successful reply runs the caller's onSuccess callback. A rejected reply
 * or a thrown exception puts its message into invalidCredential.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.changePassword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.talreren.app.common.checkForValidPasswordError
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.common.doPasswordsMatch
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

class ChangePasswordVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<ChangePasswordVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }

    var oldPassword:String  by mutableStateOf("")
    var cpassword:  String  by mutableStateOf("")
    var password:   String  by mutableStateOf("")
    var oldPasswordError: String? by mutableStateOf(null)
    var cpasswordError:  String? by mutableStateOf(null)
    var passwordError:   String? by mutableStateOf(null)
    var invalidCredential:     String? by mutableStateOf(null)
    var showDialog: Boolean by mutableStateOf(false)


    /**
     * Runs the checks in a fixed order and stops at the first failure, setting only that field's
     * error. For example, an empty old password returns false before the new password is examined.
     */
    fun isFormValid(): Boolean {

        if (checkIfValidInput(oldPassword,"old password") != null) {
            oldPasswordError = "Please enter old password"
            return false
        }

        if (checkIfValidInput(password,"password") != null) {
            passwordError = "Please enter password"
            return false
        }

        // Reached only once password is non-empty, and whatever message the helper returns is
        // shown as given.
        val passwordError1 = checkForValidPasswordError(password, "password")
        if (passwordError1 != null) {
            passwordError = passwordError1
            return false
        }

        if (checkIfValidInput(cpassword,"confirm password") != null) {
            cpasswordError = "Please enter confirm password"
            return false
        }

        // The match check comes last, so a mismatch is reported only after both fields have passed
        // their own checks.
        if (!doPasswordsMatch(password, cpassword)) {
            cpasswordError = "Confirm password not matching with password"
            return false
        }

        return true
    }

    fun changePasswordAPI(onSuccess:()->Unit) {
        // Cleared before each request so a message from an earlier attempt does not remain.
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)

                    val response = when (
                        val outcome = apiService.changePassword(
                            oldPassword = oldPassword,
                            password = password,
                            cpassword = cpassword,
                        )
                    )
                    {
                        is ApiResult.Success ->{
                            outcome.data
                        }
                        is ApiResult.Error -> {
                            null
                        }
                    }

                    // On ApiResult.Error the coroutine returns here, so it neither calls onSuccess
                    // nor sets invalidCredential.
                    if (response == null) return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(response))

                    // A reply that arrives but carries a non-success status shows its message
                    // instead of calling onSuccess.
                    if (response.status.checkForSuccess()) {
                        onSuccess()
                    } else {
                        invalidCredential = response.message.handleNull()
                    }
                } catch (e: Exception) {
                    // Any exception thrown during the request or its handling is caught here, and
                    // its message, passed through handleNull, becomes the form error.
                    invalidCredential = e.message.handleNull()
                    e.printStackTrace()
                }
            }
        }
    }

}
