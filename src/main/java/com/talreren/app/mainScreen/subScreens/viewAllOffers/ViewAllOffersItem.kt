/*
 * One offer card of "View All Offers": a guest's tap asks for login, a tap on a locked offer
 * reports the upgrade message to the screen's dialog, the heart toggles the favourite and reloads.
 */
package com.talreren.app.mainScreen.subScreens.viewAllOffers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.talreren.app.common.promotionUI.OfferUIFullWidth
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.category.SinglePromotionOffer

@Composable
fun ViewAllOffersItem(
    offer: SinglePromotionOffer,
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    allOffersVM: AllOffersVM,
    onAlert: (String) -> Unit
) {
    OfferUIFullWidth(
        PaddingValues(bottom = 15.dp),
        offer,
        {
            if (!sharedPreferenceManager.isLoggedIn()) dashboardViewModel.commonLoading.askForLogIn()
            else if (it.isLocked == "1") onAlert("Please upgrade your membership")
        },
        { allOffersVM.toggleFavourite(it.id.handleNull()) { allOffersVM.fetchCategoriesOffers() } }
    )
}
