/*
 * Shows a staff-facing, paginated list of offers from an AllOffersViewModel obtained through Koin.
 * Rows come from the view model's list state and are rendered as OfferListItem inside
 * BaseListWithRefresh, whose refresh action calls refreshListing. When the list scrolls near its
 * end, the next page number is fed to loadPage. The view model's currentPage counter is shared by
 * the spinner, the load-more check and the page request. On first composition the view model is
 * set up once, and its listing is refreshed again whenever the notification count changes.
 */
package com.talreren.app.staffMainScreen.subScreen.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.redeemed.SingleRedeemHistoryItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.staffMainScreen.subScreen.home.TransactionItem
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.languageColor
import com.talreren.app.theme.spaceBetweenFields
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.reedom_empty_screen
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LaunchStaffOfferScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    val allOffersViewModel = koinViewModel<AllOffersViewModel>()
    // Collected as Compose state, so any new list from the view model recomposes the rows and
    // re-evaluates the load-more check.
    val items = allOffersViewModel.getAllList().collectAsState()
    val gridState: LazyListState = rememberLazyListState()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor121212), contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            BaseListWithRefresh(allOffersViewModel, {
                allOffersViewModel.refreshListing()
            }, {
                // The empty placeholder appears only while the view model's showEmptyScreen flag
                // is set.
                if (allOffersViewModel.showEmptyScreen) EmptyScreen(Res.drawable.reedom_empty_screen, "No redeemed offers yet", "") {}
            }, {

                LazyColumn(
                    modifier = Modifier
                        .background(bgColor121212)
                        .fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(spaceBetweenFields),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {

                    val vmList = items.value

                    if (vmList.isNotEmpty()) item {
                    }

                    items(vmList) {
                        OfferListItem(it, dashboardRoutes)
                    }

                    // The bottom spinner appears only for pages after the first, while a page is
                    // loading.
                    if (allOffersViewModel.isLoading() && allOffersViewModel.currentPage > 1) {
                        item {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .fillMaxWidth()
                                    .wrapContentWidth(Alignment.CenterHorizontally),
                                color = languageColor
                            )
                        }
                    }

                }

            })

        }


    }
    // derivedStateOf re-reads scroll position and list size on every change but only reports a
    // change when the boolean flips, so the effect below restarts only at those transitions.
    val shouldLoadMore = remember {
        derivedStateOf {
            val lastVisibleItem = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
            // For example, with 22 items, nearEnd is true once item index 19 is visible.
            val totalItemsCount = gridState.layoutInfo.totalItemsCount

            // Load more when at third-to-last item and we have full page of data
            val nearEnd =
                lastVisibleItem != null && lastVisibleItem.index >= totalItemsCount - 3

            // Each page is assumed to hold 20 items: on page 2, 40 items pass, but 35 mean the
            // last page came back short and paging stops.
            val isFullPage =
                items.value.size >= allOffersViewModel.currentPage * Constants.PageLimit

            // The isLoading check keeps a second request from starting while one is still in
            // flight.
            nearEnd && isFullPage && !allOffersViewModel.isLoading()

        }
    }

    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value) {

            // The counter is raised before the request, so loadPage gets the new page number, and
            // isFullPage then waits for that page's items before it passes again.
            allOffersViewModel.currentPage++

            allOffersViewModel.loadPage(allOffersViewModel.currentPage.toString())
        }
    }
    // Keyed on Unit, so this runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {

        allOffersViewModel.debounceAPICaller()
        allOffersViewModel.viewInteractor = ShareViewModelInteractor(allOffersViewModel)
    }

    // Re-keyed on notificationCount, so the listing is refreshed whenever that count changes, and
    // the current count is passed along as a one-entry map.
    LaunchedEffect(
        allOffersViewModel.commonLoading.notificationCount
    ) {
        allOffersViewModel.safeRefreshListing(
            mapOf(
                Pair(
                    "notificationCount",
                    allOffersViewModel.commonLoading.notificationCount
                )
            )
        )
    }

}

/**
 * One row: the redeem record drawn as on the staff home; a tap opens the redemption's details.
 */
@Composable
fun OfferListItem(singleRedeemHistoryItem: SingleRedeemHistoryItem, dashboardRoutes: (String) -> Unit) {
    TransactionItem(singleRedeemHistoryItem) {
        dashboardRoutes(DashboardSubScreen.RedeemDetailsScreen.createRoute(it.id.handleNull()))
    }
}
