/*
 * Applies a profile API response to app state. The user's Firebase key starts notification
 * listening, the user details are filled in, the user is saved as the current partner and the
 * analytics are filled in. A null response, data or profile makes it do nothing, and a missing
 * user or analytics skips only that part.
 */
package com.talreren.app.staffMainScreen

import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.profile.ProfileAPIResponse

internal class ProfileResponseHandler(
    private val dashboardViewModel: DashboardViewModel,
    private val userViewModel: UserViewModel,
) {
    suspend operator fun invoke(response: ProfileAPIResponse?) {
        response?.oData?.profile?.let { profile ->
            with(userViewModel) {
                with(dashboardViewModel) {
                    profile.user?.let { user ->
                        listenForNotifications(handleNull(user.firebaseUserKey))
                        fillUserDetails(user)

                      // Save current logged in partner details
                      sharedPreferenceManager.saveCurrentPartner(user)
                    }
                    profile.analytics?.let { analytics -> fillAnalytics(analytics) }
                }
            }
        }
    }
}
