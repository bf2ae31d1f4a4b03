/*
 * Holds the form state for creating or editing a staff member and sends it to the server. Compose
 * state fields hold the typed values, one error message per field, and the chosen image.
 * isFormValid checks these values in a fixed order, and then createStaffAPI or updateStaffAPI
 * posts them. getStaffDetails loads an existing member by staffID and copies the member's details
 * into the same fields, so staffID must be set before it or updateStaffAPI runs. Loading and
 * result states go through the shared commonLoading, and messages from the server or from
 * exceptions end up in invalidCredential or an alert.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.create

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.talreren.app.common.checkForValidEmailError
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
import com.talreren.app.models.vendorStaff.VendorStaffList
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_profile_placeholder_2

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The screen type is ScreenInterface, which is passed to SharedBaseViewModel; commonLoading
 * receives every Loading and Success state that these calls publish.
 */
class CreateStaffVM (
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
): SharedBaseViewModel<CreateStaffVM.ScreenInterface>(){

        var nameError by mutableStateOf<String?>(null)
        var usernameError by mutableStateOf<String?>(null)
        var emailError by mutableStateOf<String?>(null)
         /**
          * staffID is sent unchanged by getStaffDetails and updateStaffAPI, and createStaffAPI
          * never reads it.
          */
         var staffID by mutableStateOf("")
         var email by mutableStateOf("")
         var username by mutableStateOf("")
         var name by mutableStateOf("")

        var passwordError by mutableStateOf<String?>(null)
        /**
         * invalidCredential is set to an empty string at the start of each create or update call,
         * then replaced by the server's message or the exception's message.
         */
        var invalidCredential by mutableStateOf<String?>(null)
         var password by mutableStateOf("")
         var cpassword by mutableStateOf("")
        var cpasswordError by mutableStateOf<String?>(null)
         /**
          * The type is Any so the field can hold either the drawable resource or the image URL
          * string set by getStaffDetails, which stores an empty string when the server gives no
          * URL.
          */
         var userImage by mutableStateOf<Any>(Res.drawable.ic_profile_placeholder_2) // Initial placeholder image
         /**
          * These bytes are passed to both create and update as they are, and the field stays null
          * unless something assigns picked image bytes.
          */
         var updateProfileImage: ByteArray? by mutableStateOf<ByteArray?>(null) // Updated image
        var msg by mutableStateOf("")
        var showDialog by mutableStateOf(false)
        var showOTPSheet by mutableStateOf(false)
        /**
         * This holds the last staff item loaded by getStaffDetails, and it is reset to null when
         * the status check fails or the call throws.
         */
        private val _staffDetailResponse = MutableStateFlow<VendorStaffList.StaffItem?>(null)
        val staffDetailResponse: StateFlow<VendorStaffList.StaffItem?> = _staffDetailResponse

        /**
         * The checks run in a fixed order and return at the first failure, so each call sets at
         * most one error field. For example, an empty name with a malformed email sets only
         * nameError. A non-null result from checkIfValidInput means failure, and its text is
         * replaced by a fixed message. The password fields are always required, so an edit also
         * needs them filled in.
         */
        fun isFormValid(): Boolean {


            if (checkIfValidInput(name, "name") != null) {
                nameError = "Please enter name"
                return false
            }
            if (checkIfValidInput(username, "username") != null) {
                usernameError = "Please enter username"
                return false
            }
            if (checkIfValidInput(email, "email") != null) {
                emailError = "Please enter email address"
                return false
            }
            val emailMsg =
                checkForValidEmailError(email, "email")
            if (emailMsg != null) {
                emailError = emailMsg
                return false
            }
            if (checkIfValidInput(password, "password") != null) {
                passwordError = "Please enter password"
                return false
            }
            val passwordMsg =
                checkForValidPasswordError(password, "password")
            if (passwordMsg != null) {
                passwordError = passwordMsg
                return false
            }
            if (checkIfValidInput(cpassword, "confirm password") != null) {
                cpasswordError = "Please enter confirm password"
                return false
            }
            // The result is compared with != true, so a null result also counts as a mismatch.
            val cPasswordMsg =
                doPasswordsMatch(password, cpassword)
            if (cPasswordMsg != true) {
                cpasswordError = "Confirm password not matching with password"
                return false
            }
            return true
        }

        fun createStaffAPI(onSuccess: () -> Unit){
            // This is cleared before the request starts so an old message is not shown while the
            // new one is pending.
            invalidCredential = ""
            viewModelScope.launch {
                supervisorScope {
                    try {
                        commonLoading.setApiCall(UiState.Loading)
                        val apiResult = apiService.CreateStaff(
                            name,
                            username,
                            email,
                            password,
                            cpassword,
                            updateProfileImage
                        )
                        // An Error result becomes null, and the block then returns before
                        // commonLoading or invalidCredential is updated.
                        val response = when (apiResult) {
                            is ApiResult.Success -> apiResult.data
                            is ApiResult.Error -> {
                                null
                            }
                        }
                        if (response == null) return@supervisorScope
                        // Success is published whatever the status is. checkForSuccess then
                        // chooses between calling onSuccess and showing response.message.
                        commonLoading.setApiCall(UiState.Success(response))
                        if (checkForSuccess(response.status)) {
                            onSuccess()
                            return@supervisorScope
                        }
                        invalidCredential = handleNull(response.message)
                    } catch (e: Exception) {
                        // handleNull turns a possibly null exception message into the shown text,
                        // and the stack trace is still printed.
                        invalidCredential = handleNull(e.message)
                        commonLoading.removeLoading()
                        e.printStackTrace()
                    }

                }
            }
        }
        /**
         * This follows the same steps as createStaffAPI, except that staffID is sent as the last
         * argument.
         */
        fun updateStaffAPI(onSuccess: () -> Unit){
            invalidCredential = ""
            viewModelScope.launch {
                supervisorScope {
                    try {
                        commonLoading.setApiCall(UiState.Loading)
                        val apiResult = apiService.updateStaff(
                            name,
                            username,
                            email,
                            password,
                            cpassword,
                            updateProfileImage,
                            staffID
                        )
                        val response = when (apiResult) {
                            is ApiResult.Success -> apiResult.data
                            is ApiResult.Error -> {
                                null
                            }
                        }
                        if (response == null) return@supervisorScope
                        commonLoading.setApiCall(UiState.Success(response))
                        if (checkForSuccess(response.status)) {
                            onSuccess()
                            return@supervisorScope
                        }
                        invalidCredential = handleNull(response.message)
                    } catch (e: Exception) {
                        invalidCredential = handleNull(e.message)
                        commonLoading.removeLoading()
                        e.printStackTrace()
                    }

                }
            }
        }
     /**
      * Unlike create and update, this uses no supervisorScope, and it reports failures through
      * commonLoading.setAlertMessage, not invalidCredential.
      */
     fun getStaffDetails() {
            viewModelScope.launch() {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val apiResult = apiService.StaffDetails(staffID)
                    val response = when (apiResult) {
                        is ApiResult.Success -> apiResult.data
                        is ApiResult.Error -> {
                            null
                        }
                    }
                    if (response == null) return@launch
                    commonLoading.setApiCall(UiState.Success(response))
                    if (checkForSuccess(response.status)) {
                        // The loaded values are copied into the editable fields so the form opens
                        // with the current data. Missing values become empty strings, and the
                        // password fields are left unchanged.
                        _staffDetailResponse.value = response.oData
                        name =response.oData?.name?: ""
                        username = response.oData?.username?: ""
                        email = response.oData?.email?: ""
                        userImage = response.oData?.userImageUrl?: ""
                        return@launch
                    }
                    _staffDetailResponse.value = null
                    commonLoading.setAlertMessage(handleNull(response.message))
                } catch (e: Exception) {
                    _staffDetailResponse.value = null
                    commonLoading.setAlertMessage(handleNull(e.message))

                }

            }
        }
        /**
         * This adds moveToDashboard to the shared screen callbacks, though nothing in this class
         * calls it.
         */
        interface ScreenInterface : ShareViewModelInterface {
            fun moveToDashboard()
        }
}
