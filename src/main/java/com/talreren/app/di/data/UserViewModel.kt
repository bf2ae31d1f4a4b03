/*
 * Holds the signed-in user's profile as Compose state, so screens reading these fields recompose
 * when they change. fillUserDetails copies a SingleUserModel into the fields, fillAnalytics copies
 * the offer counts, and guestUser overwrites the profile with guest values. All three write the
 * same shared fields, so whichever ran last decides what screens show.
 */
package com.talreren.app.di.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.createFullNumber
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.profile.ProfileAPIResponse
import com.talreren.app.network.NetworkLogs

class UserViewModel : ViewModel() {
    var fullName by mutableStateOf("")
    var email by mutableStateOf("")
    var phoneNumber by mutableStateOf("")
    var dialCode by mutableStateOf("")
    var phone by mutableStateOf("")
    var userImage by mutableStateOf("")
    var userName by mutableStateOf("")
    /**
     * Offer counts start as the string "0" and change only through fillAnalytics.
     */
    var offerRedeem by mutableStateOf("0")
    var allOffer by mutableStateOf("0")
    var isThisMainVendor by mutableStateOf(false)
    var isSocialLogin by mutableStateOf(false)
    /**
     * Starts as "1"; guestUser sets it to "0", and fillUserDetails replaces it with the model's
     * hasActivePlan.
     */
    var hasAvtive by mutableStateOf("1")
    var planName by mutableStateOf("")

    fun fillUserDetails(userModel: SingleUserModel) {
        NetworkLogs("profileUpdated", "003")
        userName = handleNull(userModel.username)
        fullName = handleNull(userModel.name)
        email = handleNull(userModel.email)
        phone = handleNull(userModel.phone)
        phoneNumber = createFullNumber(userModel.phone, handleNull(userModel.dialCode), true)
        dialCode = handleNull(userModel.dialCode)
        userImage = handleNull(userModel.userImageUrl)
        // True only when role equals the string "2": a role of "2" gives true, and "1" gives
        // false.
        isThisMainVendor = userModel.role.equals("2")
        hasAvtive = handleNull(userModel.hasActivePlan)
        planName = handleNull(userModel.membershipPlanTitle)
        isSocialLogin = checkForSuccess(userModel.is_social)
        NetworkLogs("profileUpdated", "003")
    }

    fun fillAnalytics(analytics: ProfileAPIResponse.Analytics) {
        offerRedeem = handleNull(analytics.redeemed_offers)
        allOffer = handleNull(analytics.total_offers)
    }

    /**
     * Leaves userName, offerRedeem, allOffer and isSocialLogin at their previous values.
     */
    fun guestUser() {
        fullName = "Guest"
        email = ""
        phoneNumber = ""
        userImage = ""
        hasAvtive = "0"
        planName = ""
        isThisMainVendor = false
        dialCode = ""
        phone = ""
        phoneNumber = ""
        NetworkLogs("profileUpdated", "004")
    }

}
