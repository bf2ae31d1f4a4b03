/*
 * Holds the state for a contact-us screen: Compose-observable form fields, contact and social-link
 * text, FAQ expansion, and a StateFlow of FAQ items. isFormValid checks the subject and then the
 * message, and records an error for the first one that fails. callSubmitForm sends those two
 * fields and reports the outcome through commonLoading, invalidCredential or the caller's
 * callback. loadFAQs fills allSubPages on success and empties it on any failure. Both network
 * methods set commonLoading to Loading first and write server or exception messages into
 * invalidCredential.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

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
import com.talreren.app.mainScreen.toolBar.ToolBarViewModel
import com.talreren.app.models.faqs.FaqItem
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class ContactUsVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<ContactUsVM.ScreenInterface>() {

    /**
     * A new ToolBarViewModel is created for each instance; it is a var, so other code can replace
     * it.
     */
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()

    var subjectError by mutableStateOf<String?>(null)
    var touchWithUsError by mutableStateOf<String?>(null)
    var invalidCredential by mutableStateOf<String?>(null)
    var desc by mutableStateOf("Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit.")
    var touchWithUs by mutableStateOf("")
    var email by mutableStateOf("support@company.example")
    var phoneNo by mutableStateOf("")
    var subject by mutableStateOf("")
    var dataLoaded by mutableStateOf(false)
    var facebook by mutableStateOf("")
    var twitter by mutableStateOf("")
    var instagram by mutableStateOf("")
    var youtube by mutableStateOf("")
    var linkeDin by mutableStateOf("")
    var name by mutableStateOf("")
    var emailUser by mutableStateOf("")
    var phone by mutableStateOf("")
    var dialCode by mutableStateOf("")
    var showDialog by mutableStateOf(false)
    /**
     * A single nullable id means at most one FAQ counts as expanded at a time; "faq_001" starts
     * expanded.
     */
    var expandedItemIds by mutableStateOf<String?>("faq_001")

    /**
     * Only loadFAQs writes this backing flow; observers get the read-only allSubPages view.
     */
    private val _allSubPages = MutableStateFlow<List<FaqItem>>(emptyList())
    val allSubPages: StateFlow<List<FaqItem>> = _allSubPages

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToSuccessPage()
    }

    /**
     * Stops at the first failure, so an invalid subject sets only subjectError and leaves the
     * message unchecked. Neither error is reset here, so an error from an earlier call stays until
     * other code clears it.
     */
    fun isFormValid(): Boolean {
        var isValid = true

        val subjectErrorContact = checkIfValidInput(subject, "subject")
        if (subjectErrorContact != null) {
            subjectError = "Please enter subject"
            isValid = false
            return isValid
        }

        val touchWithUsErrorContact = checkIfValidInput(touchWithUs, "touchwithus")
        if (touchWithUsErrorContact != null) {
            touchWithUsError = "Please enter message"
            isValid = false
            return isValid
        }

        return isValid

    }


    /**
     * invalidCredential is reset to an empty string, not null, before the request. onSuccess runs
     * only when the call returns data whose status passes checkForSuccess. An ApiResult.Error
     * clears the loading state and gives null here; any other result gives null, so nothing after
     * Loading is set.
     */
    fun callSubmitForm(onSuccess: () -> Unit) {
        invalidCredential = ""
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.submitContactForm(
                        subject = subject,
                        message = touchWithUs
                    )

                    val authData = when {
                        result is ApiResult.Success -> {
                            result.data
                        }

                        result is ApiResult.Error -> {
                            commonLoading.removeLoading()
                            null
                        }

                        else -> {
                            null
                        }
                    }

                    authData?.let {
                        // Success is published before the status check, so a rejected response
                        // also leaves the Loading state, and its message reaches the screen
                        // through invalidCredential.
                        commonLoading.setApiCall(UiState.Success(authData))
                        if (checkForSuccess(authData.status)) {
                            onSuccess()

                        } else {
                            invalidCredential = authData.message.handleNull()
                        }
                    }
                } catch (e: Exception) {
                    // Thrown errors fill invalidCredential and clear the loading state.
                    commonLoading.removeLoading()
                    invalidCredential = e.message.handleNull()
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * type is passed unchanged to getFaqsApi. A rejected status, a null result or a thrown
     * exception all end with an empty list and the message in invalidCredential.
     */
    fun loadFAQs(type: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val result = apiService.getFaqsApi(
                    type = type
                )

                val authData = when {
                    result is ApiResult.Success -> {
                        result.data
                    }

                    result is ApiResult.Error -> {
                        null
                    }

                    else -> {
                        null
                    }
                }

                // A missing response throws and is handled by the catch below
                authData!!.let {
                    commonLoading.setApiCall(UiState.Success(authData))
                    if (checkForSuccess(authData.status)) {

                        // A null oData or faqs field yields an empty list, not an error.
                        _allSubPages.value = authData.oData?.faqs ?: emptyList()

                    } else {
                        _allSubPages.value = emptyList()
                        invalidCredential = authData.message.handleNull()
                    }
                }
            } catch (e: Exception) {
                // Clearing the list here means FAQs from an earlier load are not left on screen
                // after a failed one.
                _allSubPages.value = emptyList()
                commonLoading.removeLoading()
                invalidCredential = e.message.handleNull()
            }
        }
    }
}
