/*
 * Holds the edit-profile form's Compose state: name, email, phone and dial code, birth date,
 * gender choice and profile image, plus dialog and country-picker flags. Screens read and write
 * these properties directly, and each change recomposes whatever observes it. isFormValid checks
 * the name and then the email, stops at the first error, sends that message to commonLoading as an
 * alert and returns false.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.editProfile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talreren.app.common.bottomSheets.SingleOptionModel
import com.talreren.app.common.checkForValidEmailError
import com.talreren.app.common.checkForValidNameError
import com.talreren.app.common.extensionFunctions.PhoneNumberFieldOption
import com.talreren.app.common.extensionFunctions.defaultCountry
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.network.ApiService

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.empty_place_holder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate

class EditProfileViewModel(private val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, val commonLoading: CommonLoading):ViewModel() {

    var showPasswordDialog by mutableStateOf(false)
    var showDialog by mutableStateOf(false)

    var dialCode by mutableStateOf(defaultCountry)
    var phoneNumber by mutableStateOf("")
    var pickCountryCode by mutableStateOf(false)

    var stepNo by mutableStateOf("1")

    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")

    var name by mutableStateOf("")
    var email by mutableStateOf("")
    var location by mutableStateOf("")
    var phoneNumberFieldOption by mutableStateOf(PhoneNumberFieldOption(defaultCountry,""))
    var dob by mutableStateOf("")

    var selectedDate by mutableStateOf<LocalDate?>(null)

    /**
     * Typed Any and starts as the placeholder drawable resource until another image value is
     * assigned.
     */
    var userImage by mutableStateOf<Any>(Res.drawable.empty_place_holder)
    var updateProfileImage by mutableStateOf<ByteArray?>(null)


    /**
     * Gender choices whose ids are not in list order: "Not specified" uses "0" and is listed last.
     */
    private val _allOptions = MutableStateFlow(
        arrayListOf(
            SingleOptionModel("1", "Male"),
            SingleOptionModel("2", "Female"),
            SingleOptionModel("0", "Not specified")
        )
    )
    val allOptions: StateFlow<ArrayList<SingleOptionModel>> = _allOptions


    /**
     * Stays null until a gender option is picked.
     */
    var selectedTitle by mutableStateOf<SingleOptionModel?>(null)

    // Extracts date only safely
    fun extractDateOnlySafe(dateTime: String?): String {
        if (dateTime == null) return ""
        // For "1990-05-12T08:30:00Z" this gives "1990-05-12"; with no "T", substringBefore returns
        // the whole string.
        return dateTime.substringBefore("T")
    }
    fun selectDialCode() {
        // Only sets the flag; nothing here clears it.
        pickCountryCode = true
    }

    fun isFormValid(): Boolean {
        // Only one alert shows per call, because a name error returns before the email is checked.
        val nameError = checkForValidNameError(name," Name")
        if (nameError != null) {
            commonLoading.setAlertMessage(nameError)
            return false
        }

        val emailError = checkForValidEmailError(email,"email")
        if (emailError != null) {
            commonLoading.setAlertMessage(emailError)
            return false
        }

        return true
    }
}
