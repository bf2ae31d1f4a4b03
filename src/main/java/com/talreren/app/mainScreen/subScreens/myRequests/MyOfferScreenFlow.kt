/*
 * "My Offers" (bottom-bar tab): two tabs over MyOfferVM's two lists. "All" shows the offers from
 * the customer's favourite categories (FavouriteItem cards, a tap opens the redeem view, the heart
 * un-saves the offer through CategoriesVM's toggle and reloads the list);
 * "Redeemed" shows the redeemed offers, a tap opens their details. Each tab loads its list when
 * chosen; pulling down reloads it. The chosen tab is dashboardViewModel.selectedTab, which the
 * bottom bar resets to "All".
 */
package com.talreren.app.mainScreen.subScreens.myRequests

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.promotionUI.FavouriteItem
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.categotry.CategoriesVM
import com.talreren.app.models.redeemed.RedeemedItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.green
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MyOfferScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // Koin provides both view models. MyOfferVM holds the two lists, and CategoriesVM is used only
    // for its favourite toggle.
    val myOfferVM = koinViewModel<MyOfferVM>()
    val categoriesVM = koinViewModel<CategoriesVM>()
    // A plain string comparison: any value other than "Redeemed" is treated as the All tab.
    val redeemedTab = dashboardViewModel.selectedTab == "Redeemed"
    // Chooses the fetch for the current tab. Both the effect below and pull-to-refresh call this
    // same lambda.
    val load = { if (redeemedTab) myOfferVM.fetchRedeemedOffers() else myOfferVM.fetchFavouriteCategoriesOffers() }
    // Keyed on the tab value, so it fetches on the first composition and on each change of tab.
    // Tapping the tab already chosen sets the same value, so nothing is fetched again.
    LaunchedEffect(dashboardViewModel.selectedTab) { load() }

    Column(Modifier.fillMaxSize().background(bgColor121212)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // The label text is also the value stored in selectedTab. These strings must match the
            // "Redeemed" check above for the tabs to switch lists.
            listOf("All", "Redeemed").forEach { tab ->
                Text(
                    tab, modifier = Modifier.onClicked { dashboardViewModel.selectedTab = tab },
                    color = if (dashboardViewModel.selectedTab == tab) redEC1313 else hintTextColor,
                    style = bold(TextSize15())
                )
            }
        }
        // The empty-state message follows the current tab's own flag. The Text is composed only
        // when that flag is true.
        BaseListWithRefresh(myOfferVM, { load() }, {
            val empty = if (redeemedTab) myOfferVM.redeemedEmptyScreen else myOfferVM.showFavouriteCategoriesOffersEmptyScreen
            if (empty) Text(
                if (redeemedTab) "No redeemed offers yet" else "No offers yet",
                modifier = Modifier.fillMaxWidth().padding(30.dp), color = hintTextColor, style = TextSize15()
            )
        }) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 30.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Only one list is shown at a time. The other tab's list stays in MyOfferVM
                // untouched until its tab is chosen again.
                if (redeemedTab) {
                    items(myOfferVM.redeemedOffers) { item ->
                        RedeemedOfferItem(item) {
                            // The redeemed item's id, or handleNull's fallback when null, builds
                            // the details route.
                            dashboardRoutes(DashboardSubScreen.RedeemedDetialsFlow.createRoute(item.id.handleNull()))
                        }
                    }
                } else {
                    items(myOfferVM.favouriteCategoriesOffers) { offer ->
                        FavouriteItem(offer) { categoriesVM.toggleFavourite(it.id.handleNull()) { myOfferVM.fetchFavouriteCategoriesOffers() } }
                    }
                }
            }
        }
    }
}

@Composable
private fun RedeemedOfferItem(item: RedeemedItem, clicked: () -> Unit) {
    // onClicked is applied before the padding, so the whole card, padding included, reacts to
    // taps. The background and border share one 10dp shape.
    Column(
        Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).onClicked { clicked() }.padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(item.voucherTitle.handleNull(), color = textColorFAFAFA, style = bold(TextSize15()))
        Text(item.vendorName.handleNull(), color = hintTextColor, style = TextSize13())
        // The redemption date sits on the left and the saved amount, in green, on the right. A
        // null value shows handleNull's fallback.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(item.redemptionDateText.handleNull(), color = hintTextColor, style = TextSize13())
            Text(item.amountSavedText.handleNull(), color = green, style = TextSize13())
        }
    }
}
