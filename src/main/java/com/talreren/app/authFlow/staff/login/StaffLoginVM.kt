/*
 * Handles the staff sign-in form. Compose state holds the typed credentials and their error
 * messages, isFormValid checks them, and callLogInAPI sends them to the login endpoint as a vendor
 * user. On success it stores the token and login flags in shared preferences and then asks the
 * screen to move to the dashboard. Otherwise it shows a credential message.
 */
package com.talreren.app.authFlow.staff.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class StaffLoginVM(val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService,
                   private val commonLoading: CommonLoading) : SharedBaseViewModel<StaffLoginVM.ScreenInterface>() {

    /**
     * The screen implements this so the view model can trigger navigation once login succeeds.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }

    var emailError: String? by mutableStateOf(null)
    var email: String by mutableStateOf("")
    var passwordError: String? by mutableStateOf(null)
    var invalidCredential: String? by mutableStateOf(null)

    var password: String by mutableStateOf("")
    var showOTPSheet: Boolean by mutableStateOf(false)
    var showPasswordDialog: Boolean by mutableStateOf(false)

    /**
     * Checks the user name before the password and stops at the first failure, so with both empty
     * only emailError is set. Neither error field is reset here.
     */
    fun isFormValid(): Boolean {
        return when {
            (checkIfValidInput(email, "user name") != null) -> {
                emailError = "Please enter user name"
                false
            }

            (checkIfValidInput(password, "password") != null) -> {
                passwordError = "Please enter password"
                false
            }

            else -> true
        }

    }

    fun callLogInAPI() {
        // Clears any earlier credential message before the new attempt starts.
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.apiCall = UiState.Loading
                    // An Error result becomes null and ends the coroutine early: preferences stay
                    // untouched, no navigation happens and no message is set.
                    val response =
                        when (val result = apiService.loginUser(email, password, UserType.vendor)) {
                            is ApiResult.Success -> result.data
                            is ApiResult.Error   -> null
                        } ?: return@supervisorScope
                    commonLoading.apiCall = UiState.Success(response)
                    if (response.status.checkForSuccess()) {
                        // Preferences are written before moveToDashboard is called, so they are
                        // already set when the screen navigates.
                        sharedPreferenceManager.accessToken = response.oData?.user?.accessToken
                        sharedPreferenceManager.isLoggedIn = true
                        sharedPreferenceManager.isStaffLogin = true
                        response.oData?.user?.let { user ->
                            sharedPreferenceManager.saveCurrentPartner(user)
                        }
                        viewInteractor?.moveToDashboard()
                    } else {
                        invalidCredential = response.message.handleNull()
                    }
                } catch (e: Exception) {
                    // Any exception thrown during the request or the preference writes becomes the
                    // message shown to the user.
                    invalidCredential = e.message.handleNull()
                    e.printStackTrace()
                }
            }
        }
    }
}
