/*
 * When the response holds a user, starts listening for that user's notifications, loads the user
 * into the view model and saves them as the current user; otherwise it does nothing.
 */
package com.talreren.app.mainScreen

import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.profile.ProfileAPIResponse

suspend fun updateProfileDetails(
    value: ProfileAPIResponse?,
    dashboardViewModel: DashboardViewModel,
    userViewModel: UserViewModel,
) {
    value?.oData?.user?.let {
        dashboardViewModel.listenForNotifications(handleNull(it.firebaseUserKey))
        userViewModel.fillUserDetails(it)
        dashboardViewModel.sharedPreferenceManager.saveCurrentUser(it)
    }
}
