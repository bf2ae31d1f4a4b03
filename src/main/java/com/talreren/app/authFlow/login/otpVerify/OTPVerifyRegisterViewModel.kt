/*
 * Drives a one-time-code verification screen. The code comes from the `otp` state, and
 * verification and resend requests go through `ApiService`. Each request publishes Loading and
 * Success through `commonLoading`, and failures show there as alert messages. A successful phone
 * verification stores the session in `SharedPreferenceManager` before calling the screen's
 * callback. A successful resend restarts a 60-second countdown that re-enables `isEnabled` when it
 * finishes.
 */
package com.talreren.app.authFlow.login.otpVerify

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
import com.talreren.app.network.ApiService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class OTPVerifyRegisterViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<OTPVerifyRegisterViewModel.ScreenInterface>()
{
    var storedVerificationId: String? = null
    /**
     * Seconds left before the resend action is offered again. Compose state, so the screen redraws
     * on each tick from `startCountdown`.
     */
    var countdown by mutableStateOf(60)
    /**
     * Turns true only when a countdown reaches zero, and goes back to false each time
     * `startCountdown` runs.
     */
    var isEnabled by mutableStateOf(false)
    var apiCall : UiState<Any> by mutableStateOf(UiState.Empty)
    /**
     * Code typed by the user. Read by `checkIfValid` and sent as-is by both verify calls.
     */
    var otp : String by mutableStateOf("")
    var fullPhoneNumber : String by mutableStateOf("+971 23 456 789")
    var userId : String by mutableStateOf("")


    /**
     * Navigation happens only if a view interactor is attached, because `getViewInteractor()` is
     * null-safe. With no screen attached nothing happens.
     */
    fun callOtpVerify() {
        viewModelScope.launch {
            getViewInteractor()?.moveToNextScreen()
        }
    }



    /**
     * Checks only the length: "123" or "12345" raise the alert and return false, while any four
     * characters pass, digits or not.
     */
    fun checkIfValid() : Boolean{
        if(otp.length!=4)
        {
            commonLoading.setAlertMessage("Please enter valid OTP")
            return false
        }
        return true
    }
    fun verifyOTP(onSuccess: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    // An `Error` result maps to null, and the elvis operator leaves the scope at
                    // once, so no Success state, no preference writes and no callback follow.
                    val response = when (val result = apiService.verifyOTP(otp,sharedPreferenceManager.getCurrentUserIDOnly()?:"")) {
                        is com.talreren.app.network.ApiResult.Success -> result.data
                        is com.talreren.app.network.ApiResult.Error -> null
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(response))
                    // The token, login flags and user are written before `onSuccess()`, so
                    // whatever the callback opens already sees a logged-in, non-staff session.
                    if (checkForSuccess(response.status)) {
                        sharedPreferenceManager.setAccessToken(response.oData?.user?.accessToken)
                        sharedPreferenceManager.setLoggedIn(true)
                        sharedPreferenceManager.setStaffLogin(false)
                        response.oData?.user?.let {
                            sharedPreferenceManager.saveCurrentUser(it)
                        }
                        onSuccess()
                    }
                    else{
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    commonLoading.setAlertMessage(e.message.handleNull())
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same request flow as `verifyOTP`, but it sends only the code and stores nothing on success,
     * leaving persistence to the caller's callback.
     */
    fun verifyOTPEmail(onSuccess: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = when (val result = apiService.verifyOTPEmail(otp)) {
                        is com.talreren.app.network.ApiResult.Success -> result.data
                        is com.talreren.app.network.ApiResult.Error -> null
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(response))
                    if (checkForSuccess(response.status)) {
                        onSuccess()
                    }
                    else{
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    commonLoading.setAlertMessage(e.message.handleNull())
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends the stored user id. Only a success status restarts the countdown, so on a failure the
     * resend control keeps its current state.
     */
    fun ResendOTP(){
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = when (val result = apiService.resendOTP(sharedPreferenceManager.getCurrentUserIDOnly()?:"")) {
                        is com.talreren.app.network.ApiResult.Success -> result.data
                        is com.talreren.app.network.ApiResult.Error -> null
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(response))

                    if (checkForSuccess(response.status)) {
                        startCountdown()
                    }
                    else{
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    commonLoading.setAlertMessage(e.message.handleNull())
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Email counterpart of `ResendOTP`. It sends no user id, and its success also restarts the
     * countdown.
     */
    fun ResendOTPEmail(){
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = when (val result = apiService.resendOTPEmail()) {
                        is com.talreren.app.network.ApiResult.Success -> result.data
                        is com.talreren.app.network.ApiResult.Error -> null
                    } ?: return@supervisorScope

                    commonLoading.setApiCall(UiState.Success(response))

                    if (checkForSuccess(response.status)) {
                        startCountdown()
                    }
                    else{
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    commonLoading.setAlertMessage(e.message.handleNull())
                    e.printStackTrace()
                }
            }
        }
    }


    fun checkReseend(){
        if(sharedPreferenceManager.isLoggedIn()){
            ResendOTP()
        }else{
            ResendOTP()
        }
    }


    /**
     * Resets the state, then ticks once per second until zero. From 60 that takes about 60 ticks
     * over roughly a minute, and from 0 the loop is skipped so `isEnabled` turns true at once.
     */
    fun startCountdown(from: Int = 60) {
        countdown = from
        isEnabled = false

        // Launch a coroutine in the viewModelScope
        viewModelScope.launch {
            while (countdown > 0) {
                delay(1000L) // Wait 1 second
                countdown--
            }
            isEnabled = true
        }
    }

    /**
     * Callbacks the screen implements. `callOtpVerify` uses `moveToNextScreen` to move on.
     */
    interface ScreenInterface: ShareViewModelInterface { // This Class is for Communication with Acitivity/Fragment
        fun moveToNextScreen()

    }
}
