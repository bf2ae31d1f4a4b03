/*
 * Copies the user from a profile response into screen state and then into the view model; a null
 * response, oData or user leaves both unchanged. collectResponse does the same for a screen that
 * keeps the user itself, and returns it.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.myProfile

import androidx.compose.runtime.MutableState

import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.profile.ProfileAPIResponse

fun handleProfileResponse(
    response: ProfileAPIResponse?,
    accountScreenViewModel: MyProfileScreenViewModel,
    profileData: MutableState<SingleUserModel>
) {
    response?.oData?.user?.let {
        profileData.value = it
        accountScreenViewModel.fillUserDetails(it)
    }
}

fun collectResponse(accountScreenViewModel: MyProfileScreenViewModel, response: ProfileAPIResponse?): SingleUserModel? =
    response?.oData?.user?.also { accountScreenViewModel.fillUserDetails(it) }
