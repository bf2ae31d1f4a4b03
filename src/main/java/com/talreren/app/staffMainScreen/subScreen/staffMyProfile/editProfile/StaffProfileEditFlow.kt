/*
 * The staff account settings route (DashboardSubScreen.StaffProfileDetailsFlow, route
 * "StaffProfileEditFlow"): the screen is StaffProfileDetailsFlow beside it.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.editProfile

import androidx.compose.runtime.Composable
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.staffProfileDetails.StaffProfileDetailsFlow

@Composable
fun StaffProfileEditFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    StaffProfileDetailsFlow(dashboardViewModel) { it?.let(dashboardRoutes) }
}
