/*
 * Builds the home screen's lazy list by adding items in a fixed order: a banner slider, a "Browse
 * Categories" heading, a horizontal category row, a membership card that may be hidden, and one
 * item per dynamic section. Taps lead to one of two places. Navigation goes through the
 * dashboardRoutes callback, which takes route strings. Prompts (login, redeem, membership update)
 * go through dashboardViewModel.commonLoading. The same sharedPreferenceManager and alertMessage
 * holder are passed down to every category and section item, so all of them share that state.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.dialogue.redeemDialog.GetDialogKey
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.home.HomeDynamicResponse
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs

/**
 * Returns the current text held in the alertMessage state holder.
 */
private fun readAlertMessage(owner: MutableState<String>): String = owner.value

/**
 * Replaces the held text; because it is a Compose MutableState, any composable reading it
 * recomposes.
 */
private fun writeAlertMessage(owner: MutableState<String>, value: String) {
    owner.value = value
}

// Fills the home screen list: banners, category row, membership card and dynamic sections.
fun LazyListScope.buildHomeScreenContent(
    sections: List<HomeDynamicResponse.Section>,
    homeVM: HomeViewModel,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
    category: List<HomeStaticResponse.Category>,
    sharedPreferenceManager: SharedPreferenceManager,
    alertMessage: MutableState<String>,
    userModel: UserViewModel
) {
    item {

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {

            // A banner tap first checks login; when logged out it only asks for login and never
            // looks at linkType.
            PostViewSliderWithIndicator(homeVM.homeBanners) {item: HomeStaticResponse.Banner ->

                if (!dashboardViewModel.sharedPreferenceManager.isLoggedIn()){
                    dashboardViewModel.commonLoading.askForLogIn()
                }else {
                    // Dispatches on the banner's link type. Only "vendor" and "voucher" act on the
                    // tap; any other value, including a missing one passed through handleNull, is
                    // only logged under the "bannerLinkType" tag.
                    when (item.linkType) {
                        "vendor" -> {

                            // Builds the company details route from the vendor id. A missing
                            // vendorDetail goes through handleNull, so a route is always produced.
                            dashboardRoutes(
                                DashboardSubScreen.CompanyDetailsScreen.createRoute(
                                    item.vendorDetail?.id.handleNull()
                                )
                            )
                        }

                        "voucher" -> dashboardViewModel.commonLoading.setShowRedeem(
                            QrScreenData(
                                item.title.handleNull(),
                                item.id.handleNull(),
                                item.vendorDetail?.businessName.handleNull(),
                                item.vendorDetail?.logoUrl.handleNull(),
                                item.voucher?.description.handleNull(),
                                item.voucher?.offerType.handleNull(),
                                item.voucher?.discountValue.handleNull(),
                                GetDialogKey(),
                                item.voucher?.termsAndConditions.handleNull()
                            )
                        )
                        else -> NetworkLogs(
                            "bannerLinkType",
                            item.linkType.handleNull()
                        )

                    }
                }
            }
        }

    }

    item {
        Spacer(
            Modifier.height(
                20.dp
            )
        )
        Box(
            Modifier
                .padding(
                    horizontal = 15.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed on dashboardRoutes, so the heading keeps the same onClick instance across
            // recompositions until the callback itself changes.
            val onClick = remember (dashboardRoutes) {
                {
                    dashboardRoutes(DashboardSubScreen.ViewAllCategoryScreen.route)
                }
            }
            productTopHeading(
                true,
                name = "Browse Categories",
                onClick = onClick
            )

        }
    }

    item {
        Spacer(
            Modifier.height(
                23.dp
            )
        )
        // The row scrolls horizontally inside the vertical list, so the two scroll directions do
        // not conflict.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                horizontal = 20.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(
                12.dp
            )
        ) {
            // Items are addressed by index; an empty category list renders no cards, but the 23.dp
            // spacer above still shows.
            items(
                category.size
            ) {
                // Receives the whole list plus an index rather than the element, and gets the same
                // shared preference manager and alert holder as the sections below.
                categoryItem(
                    category,
                    it,
                    sharedPreferenceManager,
                    dashboardViewModel,
                    dashboardRoutes,
                    alertMessage
                )

            }
        }


    }

    item {
        // The card shows only once home data has loaded and the active-membership check is not a
        // success, so it waits for the home data before appearing.
        if (!userModel.hasAvtive.checkForSuccess() && homeVM.homeDataLoaded){
            Spacer(
                Modifier.height(
                    40.dp
                )
            )
            // Remembered against both dependencies. A logged-out tap asks for login; a logged-in
            // tap asks for a membership update.
            val onClickMembership = remember (sharedPreferenceManager, dashboardViewModel) {
                {
                    if (!sharedPreferenceManager.isLoggedIn()) {
                        dashboardViewModel.commonLoading.askForLogIn()
                    } else {
                        dashboardViewModel.commonLoading.askForMemberShipUpdate()
                    }
                }
            }
            MemberShipCard(onClickMembership)
        }

    }




    // Adds one list item per section in list order. No keys are given, so items are identified by
    // position.
    for (section in sections) {
        item {
            homeSectionItem(
                section,
                sharedPreferenceManager,
                dashboardViewModel,
                homeVM,
                dashboardRoutes,
                alertMessage
            )
        }
    }


}
