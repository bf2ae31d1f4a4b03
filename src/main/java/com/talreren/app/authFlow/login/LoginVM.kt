/*
 * Holds the login screen's form fields as Compose state and runs the email/password and
 * Google-based social logins against ApiService. Each login sets the shared CommonLoading state to
 * Loading and waits for the API result. On a successful response it passes the data to
 * CommonLoading and stores the token, logged-in flag, staff flag and user in
 * SharedPreferenceManager. It then asks the attached ScreenInterface to open the dashboard. A
 * non-success status shows up as invalidCredential text for password login, or as an alert for
 * social login.
 */
package com.talreren.app.authFlow.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.auth.RequestGoogleLogIn
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class LoginVM constructor(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<LoginVM.ScreenInterface>() {
    /**
     * Validation message for the user name field; only isFormValid sets it.
     */
    var emailError by mutableStateOf<String?>(null)
    var email by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    /**
     * Error text from a failed password login; it is cleared at the start of each attempt and
     * filled from the response or exception message.
     */
    var invalidCredential by mutableStateOf<String?>(null)
    var password by mutableStateOf("")
    var showPasswordDialog by mutableStateOf(false)
    var showOTPSheet by mutableStateOf(false)


    /**
     * A non-null result from checkIfValidInput counts as invalid. The user name is checked first
     * and the check stops at the first failure, so with both fields empty only emailError is set;
     * neither error is cleared here.
     */
    fun isFormValid(): Boolean {
        if (checkIfValidInput(email, "user name") != null) {
            emailError = "Please enter user name"
            return false
        } else if (checkIfValidInput(password, "password") != null) {
            passwordError = "Please enter password"
            return false
        }
        return true
    }

    //    Api callings
    fun callLogInAPI() {
        // Clears the previous message so an old error is not shown while the new request runs.
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    this@LoginVM.commonLoading.setApiCall(UiState.Loading)
                    val loginResponse =
                        this@LoginVM.apiService.loginUser(email, password, UserType.user)
                    // An Error result maps to null, so the let block is skipped and nothing more
                    // happens for that response.
                    when (loginResponse) {
                        is ApiResult.Success -> loginResponse.data
                        is ApiResult.Error -> null
                    }?.let {
                        this@LoginVM.commonLoading.setApiCall(UiState.Success(it))
                        if (it.status.checkForSuccess()) {
                            // The staff flag is forced to false, matching the UserType.user value
                            // sent in the request.
                            this@LoginVM.sharedPreferenceManager.setAccessToken(it.oData?.user?.accessToken)
                            this@LoginVM.sharedPreferenceManager.setLoggedIn(true)
                            this@LoginVM.sharedPreferenceManager.setStaffLogin(false)
                            it.oData?.user?.let { user ->
                                this@LoginVM.sharedPreferenceManager.saveCurrentUser(user)
                            }
                            // Navigation comes after all the preference writes, so the dashboard
                            // can read the stored token and user.
                            viewInteractor?.moveToDashboard()
                        } else {
                            invalidCredential = it.message.handleNull()
                        }
                    }
                } catch (ex: Exception) {
                    // Exceptions from the call land in the same field as server error messages.
                    invalidCredential = ex.message.handleNull()
                    ex.printStackTrace()
                }
            }
        }
    }

    fun callSocialLogInAPI(requestGoogleLogIn: RequestGoogleLogIn) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    this@LoginVM.commonLoading.setApiCall(UiState.Loading)
                    val loginResponse = this@LoginVM.apiService.socialLogin(
                        requestGoogleLogIn.email,
                        UserType.user
                    )
                    when (loginResponse) {
                        is ApiResult.Success -> loginResponse.data
                        is ApiResult.Error -> null
                    }?.let {
                        this@LoginVM.commonLoading.setApiCall(UiState.Success(it))
                        // "2" is tested before checkForSuccess, so registration wins even if that
                        // check would also accept "2".
                        if (it.status == "2") {
                            // Status "2" sends the user to social registration
                            moveToSocialRegister(requestGoogleLogIn)
                        } else if (it.status.checkForSuccess()) {
                            // Unlike password login, the writes and navigation run only when the
                            // response carries a user; a success with no user does nothing.
                            it.oData?.user?.let { user ->
                                this@LoginVM.sharedPreferenceManager.saveCurrentUser(user)
                                this@LoginVM.sharedPreferenceManager.setAccessToken(
                                    user.accessToken.handleNull()
                                )
                                this@LoginVM.sharedPreferenceManager.setLoggedIn(true)
                                this@LoginVM.sharedPreferenceManager.setStaffLogin(false)
                                viewInteractor?.moveToDashboard()
                            }
                        } else {
                            // A non-success status appears as an alert through CommonLoading, not
                            // in invalidCredential.
                            this@LoginVM.commonLoading.setAlertMessage(it.message.handleNull())
                        }
                    }
                } catch (ex: Exception) {
                    // Exceptions are only logged, so no message reaches the screen.
                    ex.printStackTrace()
                }
            }
        }
    }

    // moving to social signup screen
    fun moveToSocialRegister(googleLogIn: RequestGoogleLogIn) {
        // Stores the Google sign-in data before navigating, so it is saved when the registration
        // screen opens.
        this@LoginVM.sharedPreferenceManager.saveSocialLogin(googleLogIn)
        this@LoginVM.viewInteractor?.moveToSocialRegister()
    }

    // moving to simple Registration
    fun moveToRegisterScreen() {
        // Removes any stored social-login data left from an earlier Google attempt before
        // navigating.
        this@LoginVM.sharedPreferenceManager.removeSocialLogin()
        this@LoginVM.viewInteractor?.moveToSocialRegister()
    }

    /**
     * Callbacks the screen implements; viewInteractor may be null, so each call is skipped when no
     * screen is attached.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
        fun moveToSocialRegister()
        fun moveToRegisterScreen()
    }
}
