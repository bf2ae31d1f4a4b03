/*
 * Builds one dynamic home-screen section in Compose: a heading whose "view all" action routes to
 * an offers listing chosen by the section type, then a horizontal row of voucher cards. A shared
 * item factory wires each card to two actions. One toggles the voucher's favourite through
 * HomeViewModel. The other asks for a membership upgrade when the voucher is locked.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.handleNullList
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.models.home.HomeDynamicResponse
import com.talreren.app.navigationControler.DashboardSubScreen

/**
 * Returns the per-item lambda instead of being composable itself, so one closure holds the
 * collaborators for every card: a tap on a locked card asks for an upgrade, the heart toggles the
 * favourite through HomeViewModel.
 */
private fun voucherItemContent(
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    homeVM: HomeViewModel,
    alertMessage: MutableState<String>
): @Composable LazyItemScope.(SinglePromotionOffer) -> Unit = { voucher ->
    Box(Modifier.width(265.dp)) {
        OfferUIHalflWidthNew(
            voucher,
            PromotionLockedClickAction(sharedPreferenceManager, dashboardViewModel, alertMessage),
            PromotionFavouriteAction(homeVM)
        )
    }
}

// Renders one home section: a heading with a "view all" action followed by a horizontal row of vouchers.
@Composable
fun LazyItemScope.homeSectionItem(
    section: HomeDynamicResponse.Section,
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    homeVM: HomeViewModel,
    dashboardRoutes: (String) -> Unit,
    alertMessage: MutableState<String>,
) {
    Spacer(modifier = Modifier.height(20.dp))
    Box(
        modifier = Modifier.padding(horizontal = 15.dp), contentAlignment = Alignment.TopStart
    ) {
        // "View all" appears only for more than one voucher: a section with one voucher shows
        // count 1 and no action, and a null list gives count 0.
        productTopHeading(
            isViewAll = (section.vouchers?.size ?: 0) > 1,
            count = handleNullList(section.vouchers).size,
            isIconStart = true,
            iconStart = handleNull(section.icon_url),
            name = handleNull(section.title),
            onClick = remember(section, dashboardRoutes) {
                {
                    // Only these three types navigate; any other type makes the click do nothing.
                    // For example, "featured" builds the route with arguments "", "1", "".
                    when (section.type) {
                        "category" -> {
                            // A missing category id becomes an empty string in the route.
                            val categoryId = section.category_id
                            dashboardRoutes(
                                DashboardSubScreen.ViewAllOffersScreen.createRoute(
                                    categoryId ?: "", "", ""
                                )
                            )
                        }

                        "featured" -> dashboardRoutes(
                            DashboardSubScreen.ViewAllOffersScreen.createRoute(
                                "", "1", ""
                            )
                        )

                        "trending" -> dashboardRoutes(
                            DashboardSubScreen.ViewAllOffersScreen.createRoute(
                                "", "", "1"
                            )
                        )
                    }
                }
            })
    }
    Spacer(modifier = Modifier.height(15.dp))
    // Remembered on the section and view models so the row's content lambda is not rebuilt on
    // every recomposition.
    val vouchersContent = remember<LazyListScope.() -> Unit>(section, sharedPreferenceManager, dashboardViewModel, homeVM) {
        {
            // A section with no vouchers renders an empty row rather than failing.
            val vouchersList = section.vouchers ?: emptyList()
            items(
                vouchersList,
                itemContent = voucherItemContent(
                    sharedPreferenceManager = sharedPreferenceManager,
                    dashboardViewModel = dashboardViewModel,
                    homeVM = homeVM,
                    alertMessage = alertMessage
                )
            )
        }
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp),
        content = vouchersContent
    )
}
