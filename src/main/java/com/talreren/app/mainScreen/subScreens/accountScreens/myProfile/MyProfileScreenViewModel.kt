/*
 * Holds the profile edit form and the four notification preference switches as Compose state, and
 * syncs them with the server through ApiService. Every network method follows the same path: it
 * launches in viewModelScope, reports UiState.Loading through commonLoading, turns the ApiResult
 * into its data, marks success, and then either applies the payload or shows the server message.
 * fillUserDetails is the shared route for copying a user model into state, and
 * updateNotificationSettings uses it too. callUpdateUserAPI sends the fields exactly as they
 * stand, so isFormValid is the check to run before it.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.myProfile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.checkForValidEmailError
import com.talreren.app.common.checkForValidPasswordError
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.auth.getAllErrorMessages
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import com.talreren.app.network.NetworkLogs
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * The screen reports through a ScreenInterface, and every API call's loading and alert state goes
 * through the shared commonLoading.
 */
class MyProfileScreenViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MyProfileScreenViewModel.ScreenInterface>() {
    /**
     * A null value means no error; isFormValid sets these fields but never sets them back to null,
     * so a message stays until something else resets it.
     */
    var emailError by mutableStateOf<String?>(null)
    var usernameError by mutableStateOf<String?>(null)
    var nameError by mutableStateOf<String?>(null)
    var passwordError by mutableStateOf<String?>(null)
    /**
     * Reset to an empty string when callUpdateUserAPI starts, then filled with the joined server
     * errors or the exception message if the update fails.
     */
    var invalidCredential by mutableStateOf<String?>(null)
    var showPasswordDialog by mutableStateOf(false)
    var showOTP by mutableStateOf(false)
    /**
     * These mirror the server's four "1"/"0" preference fields; fillUserDetails and getPrefrences
     * write them, and setPrefrences reads them.
     */
    var new_offers by mutableStateOf(false)
    var expiring_offers by mutableStateOf(false)
    var membership_reminders by mutableStateOf(false)
    var marketing_communications by mutableStateOf(false)

    /**
     * fullName holds the username: it is filled from userModel.username, validated as "username"
     * and sent as the first EditUser argument, while name holds the separate name field.
     */
    var userID by mutableStateOf("")
    var fullName by mutableStateOf("")
    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var name by mutableStateOf("")
    /**
     * Only DeleteAPI reads this; it is sent as the deletion reason.
     */
    var reason by mutableStateOf("")


    /**
     * Each flag becomes true only when the field is exactly "1", so null, "0" or any other value
     * gives false.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        fullName = handleNull(userModel.username)
        name = handleNull(userModel.name)
        email = handleNull(userModel.email)
        userID = handleNull(userModel.id)
        new_offers=userModel.sendNewVoucher.toBooleanFlag()
        expiring_offers=userModel.voucherExpiryReminder.toBooleanFlag()
        membership_reminders=userModel.sendRenewalReminder.toBooleanFlag()
        marketing_communications=userModel.sendPublicNotifications.toBooleanFlag()

    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }



    /**
     * Loads the saved preferences into the four flags. An Error result returns from
     * supervisorScope without an alert or any change to the flags.
     */
    fun getPrefrences () {
        viewModelScope.launch {
            supervisorScope {

                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.getNotificationPrefresnce()
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (response.status.checkForSuccess()) {
                        // If oData or preferences is null, the current flags stay as they are.
                        response.oData?.preferences?.let { preferences ->
                            new_offers=preferences.sendNewVoucher.toBooleanFlag()
                            expiring_offers=preferences.voucherExpiryReminder.toBooleanFlag()
                            membership_reminders=preferences.sendRenewalReminder.toBooleanFlag()
                            marketing_communications=preferences.sendPublicNotifications.toBooleanFlag()
                        }
                    } else {
                        commonLoading.setAlertMessage(handleNull(response.message))
                    }
                } catch



                    (e: Exception) {
                    // Exceptions are only printed, so the user sees no message for them here.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends the current flags as "1"/"0", for example new_offers = true becomes "1". The local
     * flags are not reverted if the server refuses, and only the server message is shown.
     */
    fun setPrefrences () {
        viewModelScope.launch {
            supervisorScope {

                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.updateNotificationPrefresnce(
                        new_offers.toApiFlag(),
                        expiring_offers.toApiFlag(),
                        membership_reminders.toApiFlag(),
                        marketing_communications.toApiFlag()
                    )
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (!response.status.checkForSuccess()) {
                        commonLoading.setAlertMessage(handleNull(response.message))
                    }
                } catch



                    (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

        /**
         * Sends one setting as a type and value pair. On success, the returned user refreshes the
         * whole profile state through fillUserDetails. callBack runs only when the response
         * carries a user.
         */
        fun updateNotificationSettings(notification_type: String,
                              notification_value: String,  callBack:()->Unit) {

            NetworkLogs("CheckParam", "updateNotificationSettings notification_type $notification_type notification_value $notification_value")

        viewModelScope.launch {
            supervisorScope {

                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.updateNotificationSettings(
                        notification_type, notification_value
                    )
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (response.status.checkForSuccess()) {

                        response.oData?.user?.let { user ->
                            fillUserDetails(user)
                            callBack()
                        }



                    } else {
                        commonLoading.setAlertMessage(handleNull(response.message))
                    }
                } catch

                    (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }



    /**
     * The checks run in order and stop at the first failure, so each call sets at most one error.
     * For example, an empty name together with a malformed email sets only nameError.
     */
    fun isFormValid(): Boolean {

        checkIfValidInput(name, "name")?.let {
            nameError = "Please enter name"
            return false
        }
        checkIfValidInput(fullName, "username")?.let {
            usernameError = "Please enter username"
            return false
        }
        checkIfValidInput(email, "email")?.let {
            emailError = "Please enter email address"
            return false
        }

        checkForValidEmailError(email, "email")?.let {
            emailError = it
            return false
        }
        // A blank password skips its check, so the form can be saved without a new password. A
        // password that fails the check also opens the password dialog.
        if(password!="") {
            checkForValidPasswordError(password, "password")?.let {
                passwordError = it
                showPasswordDialog = true
                return false
            }
        }
        return true
    }

    /**
     * Clearing invalidCredential and showOTP before launching stops a previous outcome from
     * showing while this request runs.
     */
    fun callUpdateUserAPI(onSuccess: () -> Unit) {
        invalidCredential = ""
        showOTP = false
        viewModelScope.launch {
            supervisorScope {

                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.EditUser(
                        fullName, email, password, name
                    )
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (response.status.checkForSuccess()) {
                        // After a successful update, the email and userID are stored in
                        // preferences before onSuccess runs, so the callback sees the stored
                        // values.
                        sharedPreferenceManager.setResetFlowEmail(email)

                        sharedPreferenceManager.setCurrentUserIDOnly(userID)
                        // showOTP is set only when email_update_pending is exactly "1". onSuccess
                        // runs in both cases, so the caller must check showOTP itself.
                        if (response.oData?.email_update_pending == "1") {
                            showOTP = true
                        }
                        onSuccess.invoke()
                    } else {
                        // Unlike the other calls, a failure here goes into invalidCredential
                        // instead of the commonLoading alert.
                        invalidCredential = response.getAllErrorMessages()
                    }
                } catch




                    (e: Exception) {
                    // This is the only method that shows an exception's message to the user.
                    invalidCredential = handleNull(e.message)
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Deletes the account using reason.
     */
    fun DeleteAPI(callBack:()->Unit) {

        viewModelScope.launch {
            supervisorScope {

                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.deleteAccount(
                        reason
                    )
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (response.status.checkForSuccess()) {

                        // On success, stored selections are cleared, the user is marked as logged
                        // out and the access token is blanked before callBack, so the callback
                        // runs in a logged-out state.
                        sharedPreferenceManager.clearSelectedStorage()
                        sharedPreferenceManager.setLoggedIn(false)
                        sharedPreferenceManager.setAccessToken("")

                            callBack()


                    } else {
                        commonLoading.setAlertMessage(handleNull(response.message))
                    }
                } catch




                    (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The API encodes boolean settings as "1" / "0"
    fun String?.toBooleanFlag(): Boolean = this == "1"
    /**
     * This is the inverse of toBooleanFlag: true becomes "1" and back to true, and false becomes
     * "0" and back to false.
     */
    fun Boolean.toApiFlag(): String = if (this) "1" else "0"
}
