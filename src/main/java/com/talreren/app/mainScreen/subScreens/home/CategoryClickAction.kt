/*
 * Handles a tap on a home-screen category as a no-argument function object: login is checked
 * first, then lock status, and the result is either an upgrade message or a details route handed
 * to the navigation callback.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.runtime.MutableState

import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.navigationControler.DashboardSubScreen

class CategoryClickAction(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val dashboardViewModel: DashboardViewModel,
    private val item: HomeStaticResponse.Category,
    private val dashboardRoutes: (String) -> Unit,
    private val alertMessage: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (!sharedPreferenceManager.isLoggedIn()) {
            dashboardViewModel.commonLoading.askForLogIn()
            return
        }

        // Only the exact string "1" counts as locked, and any other value falls through to
        // navigation.
        if(item.isLocked == "1"){
            alertMessage.value = "Please upgrade your membership"
        }else{
            dashboardRoutes(DashboardSubScreen.CategoryDetailsScreen.createRoute(item.id.handleNull()))
        }
    }
}
