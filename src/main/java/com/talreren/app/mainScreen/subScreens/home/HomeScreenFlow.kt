/*
 * Builds the home screen. On first entry it refreshes the profile and loads home offers and
 * categories through HomeViewModel, then shows them in a pull-to-refresh list built by
 * buildHomeScreenContent. A local message string controls a two-button alert, and every button
 * action on that alert clears the message.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.bgColor121212
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject
import unnamed.AlertMessageDialog2

// Home screen: refreshes the profile and home data, shows the refreshable home list
// and an alert dialog while an alert message is set.
@Composable
fun LaunchHomeScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    // Koin provides this instance; the list's click handlers read the login state from it.
    val sharedPreferenceManager:SharedPreferenceManager=koinInject()
    val userModel:UserViewModel= koinViewModel()
    // Logs only whether an access token exists, as "present" or "null", and never the token value.
    // It sits in the composable body, so it runs on every recomposition.
    NetworkLogs(
        "CheckParam",
        "LaunchHomeScreenFlow AccessToken ${if (sharedPreferenceManager?.getAccessToken() != null) "present" else "null"}"
    )
    // An empty string means no dialog is shown. remember keeps the value across recompositions but
    // not across leaving composition.
    val alertMessageDelegate = remember {
        mutableStateOf("")
    }
    val homeVM: HomeViewModel = koinViewModel()

    val sections = homeVM.homeOffers
    val category = homeVM.homeCategories

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition. The profile refresh is started before the offers and home-data fetches.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile();
        homeVM.fetchHomeOffers()
        homeVM.fetchHomeData()
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(bgColor121212),
        contentAlignment = Alignment.TopStart
    ) {

        // The second argument is the pull-to-refresh action. It reloads home data first and then
        // offers, which is the reverse of the initial load order. The third argument does nothing.
        BaseListWithRefresh(homeVM, {
            homeVM.fetchHomeData()
            homeVM.fetchHomeOffers()
        }, {



        }) {

            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(bottom = 30.dp)
            ) {
                buildHomeScreenContent(sections, homeVM, dashboardViewModel, dashboardRoutes, category, sharedPreferenceManager, alertMessageDelegate, userModel)
            }
        }
        // The dialog is composed only while the message is non-empty. Clearing the message in any
        // callback removes the dialog on the next recomposition.
        if (alertMessageDelegate.value.length > 0) {
            AlertMessageDialog2(message = alertMessageDelegate.value,
                positiveText = "OK", negativeText = "Cancel",
                bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                    override fun closeSheet() {
                        alertMessageDelegate.value = ""

                    }
                    // Clears the message before routing, so the dialog is gone when
                    // ManageMembershipScreen opens.
                    override fun moveNextScreen() {
                        alertMessageDelegate.value = ""
                        dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route)
                    }
                    // Closing and going back both only dismiss the dialog and never navigate.
                    override fun moveBackScreen() {
                        alertMessageDelegate.value = ""
                    }

                })
        }

    }
}
