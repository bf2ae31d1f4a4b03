/*
 * The rows of the search screen: a vendor row (a tap opens the vendor's details), an offer row (a
 * locked offer asks for an upgrade through the screen's alert, the heart toggles the favourite),
 * the loading row under the list while a further page loads, and the interactor that loads a page
 * with the shared search options.
 */
package com.talreren.app.mainScreen.subScreens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.promotionUI.OfferUIFullWidth
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.subScreens.categoryDetail.SingleVendorItem
import com.talreren.app.models.category.CategoryVendorItem
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.white

@Composable
fun VendorListItem(item: CategoryVendorItem?, dashboardRoutes: (String) -> Unit) {
    item?.let {
        SingleVendorItem(PaddingValues(0.dp), it) { vendor ->
            dashboardRoutes(DashboardSubScreen.CompanyDetailsScreen.createRoute(vendor.id.handleNull()))
        }
    }
}

@Composable
fun UserListItem(item: SinglePromotionOffer?, searchViewModel: SearchViewModel, alertMessage: MutableState<String>) {
    item?.let {
        OfferUIFullWidth(
            PaddingValues(0.dp),
            it,
            { offer -> if (offer.isLocked == "1") alertMessage.value = "Please upgrade your membership" },
            { offer -> searchViewModel.toggleFavourite(offer.id.handleNull()) }
        )
    }
}

@Composable
fun ViewSearchLoadingItem() {
    Box(Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = white)
    }
}

fun viewSearchInteractor(searchViewModel: SearchViewModel) = object : SearchViewModel.ScreenInterface {
    override fun refreshResult(page: String) {
        searchViewModel.getAllMatched(page, searchViewModel.commonLoading.allSearchOptions)
    }
}
