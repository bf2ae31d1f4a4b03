/*
 * Shows a staff member's redeemed offers as a paged, pull-to-refresh list under a toolbar whose
 * back button pops the stack. The composable gets AllRedeemOffersViewModel from Koin, renders its
 * allList state through BaseListWithRefresh, and routes a tapped row to the RESO screen with that
 * row's redeemedID. A derived scroll check asks for the next page when the user nears the end.
 * Launched effects start the first load and refresh the list when the notification count changes.
 * The view model's currentPage is shared by the footer spinner, the load-more gate and the paging
 * call.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allRedeemedOffers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers.OfferItem
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.spaceBetweenFields
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.reedom_empty_screen
import org.koin.compose.viewmodel.koinViewModel
import unnamed.BottomPlaceLoading

@Composable
fun AllRedeemedOffersStaffScreenFlow(
    dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit
) {
    val allRedeemOffersViewModel = koinViewModel<AllRedeemOffersViewModel>()
    val items = allRedeemOffersViewModel.allList.collectAsState()
    val listState = rememberLazyListState()
    NetworkLogs("CheckParam","AllRedeemedOffersStaffScreenFlow()")

    Column(modifier = Modifier.fillMaxSize().background(bgColor121212), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SubToolBar("Back to Profile", "Redeemed Offers", "Manage your data and security settings", callback = {
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        })
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                BaseListWithRefresh(allRedeemOffersViewModel, onRefresh = {
                    allRedeemOffersViewModel.refreshListing()
                }, emptyScreen = {
                    if (allRedeemOffersViewModel.showEmptyScreen) EmptyScreen(Res.drawable.reedom_empty_screen, "No redeemed offers yet", "") { }
                }) {
                    LazyColumn(modifier = Modifier.background(bgColor121212).fillMaxSize(), state = listState, contentPadding = PaddingValues(spaceBetweenFields), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                        val item = items.value
                        // Null entries are skipped, so fewer rows than items.value.size can be
                        // drawn.
                        items(item) { itemData ->
                            if (itemData != null) {
                                OfferItem(itemData) {
                                    dashboardRoutes("${DashboardSubScreen.RESO.route}/${itemData.redeemedID}")
                                }
                            }
                        }
                        if (allRedeemOffersViewModel.isLoading()) {
                            // The footer spinner appears only while a page after the first is
                            // loading.
                            if (allRedeemOffersViewModel.currentPage > 1) item {
                                BottomPlaceLoading()
                            }
                        }
                    }
                }
            }
        }
    }

    // derivedStateOf recomputes only when the list layout, items or loading state change, and the
    // effect below sees just the resulting boolean.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            val totalItemsCount = layoutInfo.totalItemsCount
            // totalItemsCount counts the spinner row when it is shown. With 20 rows (indices
            // 0–19), the check becomes true once index 17 is visible.
            val isNearEnd = lastVisibleItem != null && lastVisibleItem.index >= totalItemsCount - 3
            // Assumes 20 items per page. On page 2 at least 40 items are needed, so a page that
            // returns fewer than 20 stops further loading.
            val hasEnoughItems = items.value.size >= allRedeemOffersViewModel.currentPage * Constants.PageLimit
            isNearEnd && hasEnoughItems && !allRedeemOffersViewModel.isLoading()
        }
    }

    // Keyed on the boolean, so this runs once each time it turns from false to true, not on every
    // scroll frame.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value) {
            // The page is incremented before the call, so moving from page 1 sends "2".
            allRedeemOffersViewModel.currentPage += 1
            allRedeemOffersViewModel.loadPage(allRedeemOffersViewModel.currentPage.toString())
        }
    }

    // The Unit key makes this run only once, when the composable first enters composition.
    LaunchedEffect(key1 = Unit, block = {
        allRedeemOffersViewModel.debounceAPICaller()
        allRedeemOffersViewModel.viewInteractor = object : AllRedeemOffersViewModel.ScreenInterface {
            override fun refreshResult(page: String) = allRedeemOffersViewModel.getAll(page)
        }
    })


    // This also runs on first composition. It runs again whenever notificationCount changes and
    // passes the new count as a request parameter.
    LaunchedEffect(key1 = allRedeemOffersViewModel.commonLoading.notificationCount) {
        allRedeemOffersViewModel.safeRefreshListing(mapOf("notificationCount" to allRedeemOffersViewModel.commonLoading.notificationCount))
    }
}
