/*
 * Copies the user from a profile API response into the screen's state holder and into the view
 * model.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens

import androidx.compose.runtime.MutableState
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.profile.ProfileAPIResponse

fun applyProfileResponse(
    response: ProfileAPIResponse?,
    model: AccountScreenViewModel,
    profileData: MutableState<SingleUserModel>
) {
    // If the response, oData or user is null, neither target changes; the state is set before the
    // view model is filled.
    response?.oData?.user?.let {
        profileData.value = it
        model.fillUserDetails(it)
    }
}
