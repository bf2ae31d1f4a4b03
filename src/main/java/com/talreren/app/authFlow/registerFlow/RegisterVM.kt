/*
 * Holds the registration form's Compose state and runs sign-up, either with email and password or
 * by finishing a pending social sign-in. The init block checks for a stored social sign-in. If one
 * exists, it sets isSocialLogin and prefills email and name. isFormValid should pass before one of
 * the two register calls sends the form. Each call posts loading and response states to
 * commonLoading and writes session flags to sharedPreferenceManager. On success it tells the
 * attached ScreenInterface to open the OTP screen or the dashboard; any failure text ends up in
 * invalidCredential.
 */
package com.talreren.app.authFlow.registerFlow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.checkForValidEmailError
import com.talreren.app.common.checkForValidPasswordError
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.auth.getAllErrorMessages
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Navigation goes through the nullable viewInteractor from the base class, so if no screen is
 * attached, a successful call saves its data but does not navigate.
 */
class RegisterVM(val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, private val commonLoading: CommonLoading) : SharedBaseViewModel<RegisterVM.ScreenInterface>() {

    var name by mutableStateOf("")
    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var username by mutableStateOf("")

    /**
     * A null value means the field currently shows no error; isFormValid only ever sets these, it
     * does not reset them to null.
     */
    var nameError by mutableStateOf<String?>(null)
    var emailError by mutableStateOf<String?>(null)
    var passwordError by mutableStateOf<String?>(null)
    var usernameError by mutableStateOf<String?>(null)

    /**
     * Set to true whenever the password fails either the presence check or the format check.
     */
    var showPasswordDialog by mutableStateOf(false)

    /**
     * Reset to an empty string at the start of each API call, then filled with the server's error
     * messages or the exception message.
     */
    var invalidCredential by mutableStateOf<String?>(null)
    var showOTPSheet by mutableStateOf(false)

    var isSocialLogin by mutableStateOf(false)

    init {
        // Prefill the form from a pending social sign-in
        sharedPreferenceManager.getSocialLogin()?.let {
            isSocialLogin = true
            email = it.email.handleNull()
            name = it.name.handleNull()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name, username, email presence,
     * email format, then password only for non-social sign-up. For example, if both name and email
     * are empty, only nameError is set.
     */
    fun isFormValid(): Boolean {
        when {
            checkIfValidInput(name, "name") != null -> {
                nameError = "Please enter name"
                return false
            }

            checkIfValidInput(username, "username") != null -> {
                usernameError = "Please enter username"
                return false
            }

            checkIfValidInput(email, "email") != null -> {
                emailError = "Please enter email address"
                return false
            }
        }

        checkForValidEmailError(email, "email")?.let {
            emailError = it
            return false
        }

        // Social sign-ups have no password to validate
        if (!isSocialLogin) {
            // A non-null result means the input is invalid, and its message is replaced with this
            // fixed text.
            checkIfValidInput(password, "password")?.let {
                passwordError = "Please enter password"
                showPasswordDialog = true
                return false
            }

            checkForValidPasswordError(password, "password")?.let {
                passwordError = it
                showPasswordDialog = true
                return false
            }

        }

        return true
    }



    fun callRegisterAPI() {
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    // An ApiResult.Error becomes null, and the elvis return leaves the scope. No
                    // Success state is posted and invalidCredential stays empty in that case.
                    val res = apiService.RegisterUser(
                        username = username,
                        email = email,
                        password = password,
                        name = name
                    ).let {
                        when(it) {
                            is ApiResult.Success -> it.data
                            is ApiResult.Error -> null
                        }
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(res))

                    // On success, only the user id and email are stored and loggedIn is kept
                    // false, because the user still has to complete the OTP screen.
                    if (checkForSuccess(res.status)) {

                        sharedPreferenceManager.setCurrentUserIDOnly(res.oData?.id)

                        sharedPreferenceManager.setResetFlowEmail(email)
                        sharedPreferenceManager.setLoggedIn(false)
                        sharedPreferenceManager.setStaffLogin(false)
                        viewInteractor?.moveToOtpScreen()
                    } else {
                        invalidCredential = res.getAllErrorMessages()
                    }

                } catch (e: Exception) {
                    invalidCredential = e.message.handleNull()
                    e.printStackTrace()
                }
            }
        }
    }

    fun callSocialRegisterAPI() {
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    // The social variant sends no password, which matches isFormValid skipping the
                    // password checks when isSocialLogin is set.
                    val res = apiService.RegisterUserSocial(
                        username = username,
                        email = email,
                        name = name
                    ).let {
                        when(it) {
                            is ApiResult.Success -> it.data
                            is ApiResult.Error -> null
                        }
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(res))

                    if (checkForSuccess(res.status)) {
                        // If oData or user is null, nothing is saved, but the screen is still sent
                        // to the dashboard.
                        res.oData?.user?.let { user ->
                            sharedPreferenceManager.saveCurrentUser(user)
                            sharedPreferenceManager.setAccessToken(user.accessToken.handleNull())
                            sharedPreferenceManager.setLoggedIn(true)
                            sharedPreferenceManager.setStaffLogin(false)
                        }
                        viewInteractor?.moveToDashboard()
                    } else {
                        invalidCredential = res.getAllErrorMessages()
                    }

                } catch (e: Exception) {
                    invalidCredential = e.message.handleNull()
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Implemented by the screen so the ViewModel can trigger navigation after a successful
     * response.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()

        fun moveToOtpScreen()
    }

}
