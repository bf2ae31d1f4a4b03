/*
 * Shows a staff member's paginated list of offers as cards, with pull-to-refresh, an empty state
 * and a back action. The screen composable gets VendorAllOffersViewModel from Koin, collects its
 * allList flow into a LazyColumn, and watches the scroll position to request the next page once
 * the user nears the bottom. The screen reads and writes the view model's currentPage, isLoading
 * and showEmptyScreen directly, so the page count lives in shared view model state. Each row is
 * drawn by OfferItem, which only reads fields of one SingleVendorOfferItem and reports taps
 * through its callback.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.toDoubleLocal
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.vendor.SingleVendorOfferItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.TextSize10
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.reedom_empty_screen
import org.koin.compose.viewmodel.koinViewModel

/**
 * Builds the screen and wires three effects: one-time setup of the view model, a page loader
 * driven by scroll position, and a refresh that reruns whenever the notification count changes.
 * dashboardRoutes receives route strings, and the toolbar's back action sends it the
 * pop-back-stack route.
 */
@Composable
fun AllOffersStaffScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // Resolved through Koin for the current ViewModel store owner, so recompositions reuse the
    // same instance, and all list state below comes from it.
    val vendorAllOffersViewModel = koinViewModel<VendorAllOffersViewModel>()
    // collectAsState turns the list flow into Compose state. A new list from the view model
    // recomposes the LazyColumn and also re-evaluates shouldLoadMore, which reads its size.
    val items = vendorAllOffersViewModel.allList.collectAsState()
    // Pagination logic
    val scrollState = rememberLazyListState()

    NetworkLogs("CheckParam", "AllOffersStaffScreenFlow()")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubToolBar("Back to Profile", "All Offers", "Manage your data and security settings") {
            dashboardRoutes(
                DashboardSubScreen.POPBackStack.route
            )
        }
        // weight(1f) gives this box all the height left under the toolbar, so the list scrolls
        // inside it and does not push the toolbar off screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The view model is passed in along with two slots, one for the empty state and
                // one for the list. onRefresh reloads through refreshListing.
                BaseListWithRefresh(
                    vendorAllOffersViewModel,
                    onRefresh = {
                        vendorAllOffersViewModel.refreshListing()
                    },
                    emptyScreen = {
                        if (vendorAllOffersViewModel.showEmptyScreen) {
                            // Shown only while the view model's showEmptyScreen flag is set.
                            EmptyScreen(
                                Res.drawable.reedom_empty_screen,
                                "No offers found",
                                ""
                            ) {

                            }
                        }
                    }, listContent = {
                        LazyColumn(
                            modifier = Modifier
                                .background(bgColor121212)
                                .fillMaxSize(),
                            state = scrollState,
                            contentPadding = PaddingValues(spaceBetweenFields),
                            reverseLayout = false,
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            // One OfferItem per offer, in list order. The click callback has no
                            // body, so tapping a card does nothing here.
                            items(items.value) {
                                OfferItem(it) {
                                }
                            }
                            // This trailing slot is added only while a later page is loading, when
                            // currentPage is above 1, so the first load never adds it. While
                            // present, it counts toward the totalItemsCount used by the near-end
                            // check.
                            if (vendorAllOffersViewModel.isLoading && vendorAllOffersViewModel.currentPage > 1) {
                                item {
                                }
                            }

                        }
                    })
            }
        }
    }
    // remember keeps a single derivedStateOf across recompositions. It recomputes when the state
    // it reads changes, and it notifies readers only when the Boolean result itself changes.
    val shouldLoadMore = remember {
        derivedStateOf {
            val lastIndex = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
            // True when the last visible row is within three of the end. Example: with 20 items
            // and last visible index 17, 17 >= 20 - 3, so loading starts before the user reaches
            // the bottom. An empty list has no visible row, so the check is false.
            val isNearEnd =
                lastIndex != null && lastIndex.index >= scrollState.layoutInfo.totalItemsCount - 3// preload nearEnd
            // Assumes pages of 20 items, where each page is full when the list holds at least
            // currentPage * 20 items. Example: page 2 with 40 items passes, but page 2 with 33
            // items fails, so a short page stops further requests.
            val isNotExceedLimit =
                items.value.size >= vendorAllOffersViewModel.currentPage * Constants.PageLimit // check limit
            isNearEnd && isNotExceedLimit && !vendorAllOffersViewModel.isLoading
        }
    }
    // The effect restarts only when the Boolean changes, so each false-to-true transition triggers
    // one load. While it stays true nothing repeats; it must first drop to false, for example
    // while isLoading is set, and then rise again.
    LaunchedEffect(shouldLoadMore.value) {
        if(shouldLoadMore.value) {
            // currentPage is raised before the call, so the requested page and the size check
            // above use the same number. The page is passed as a string.
            vendorAllOffersViewModel.currentPage += 1
            vendorAllOffersViewModel.loadPage(vendorAllOffersViewModel.currentPage.toString())
        }
    }
    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        vendorAllOffersViewModel.apply {
            debounceAPICaller()
            setViewInteractor(object : VendorAllOffersViewModel.ScreenInterface {
                override fun refreshResult(page: String) = getAll(page)
            })
        }
    }
    // Runs on first composition and again each time the notification count changes. Each time, it
    // asks the view model to refresh and passes the count in a map under the key
    // notificationCount.
    LaunchedEffect(
        vendorAllOffersViewModel.commonLoading.notificationCount
    ) {
        vendorAllOffersViewModel.safeRefreshListing(
            mapOf(
                "notificationCount" to vendorAllOffersViewModel.commonLoading.notificationCount
            )
        )
    }
}

/**
 * Draws one offer as a rounded card: image on the left, then the title with an offer badge, the
 * category with the creation date, and a footer with redeemed and total counts. Nullable text
 * fields go through handleNull before display.
 */
@Composable
fun OfferItem(
    offerItem: SingleVendorOfferItem, itemClicked: (SingleVendorOfferItem) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(
                Color(0xFF171717),
                RoundedCornerShape(10.dp)
            )
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 15.dp, vertical = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The click area is this Row inside the card's padding. Passing a null interaction source
        // and indication turns off the press ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = null, indication = null) {
                    itemClicked(offerItem)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(61.dp)
                    .clip(RoundedCornerShape(7.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(7.dp)),
                    url = offerItem.imageUrl.handleNull()
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // width(0.dp).weight(1f) lets the title take only the space left after the
                    // badge, so a long title wraps instead of pushing the badge out of the row.
                    Text(
                        text = offerItem.title.handleNull(),
                        modifier = Modifier.width(0.dp).weight(1f),
                        color = white,
                        style = bold(TextSize15())
                    )
                    Box(
                        modifier = Modifier.background(
                            Color(0xFF262626),
                            shape = RoundedCornerShape(4.dp)
                        ), contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = offerItem.offerText.handleNull(),
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
                            color = white,
                            style = bold(TextSize12())
                        )
                    }
                }
                Spacer(modifier = Modifier.height(7.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Takes the space left beside the date and stays on one line, ending with an
                    // ellipsis when it is too long.
                    Text(
                        text = offerItem.categoryName.handleNull(),
                        modifier = Modifier.width(0.dp).weight(1f),
                        color = hintTextColor,
                        style = TextSize13(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A null creation date shows as an empty string, and the value is displayed
                    // exactly as received, with no date formatting.
                    val data: String = offerItem.createdAt ?: ""
                    Text(
                        text = data,
                        color = hintTextColor,
                        style = TextSize12(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(modifier = Modifier.height(7.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Redeemed ",
                            color = hintTextColor,
                            style = TextSize13(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Text(
                            text = "(" + offerItem.redeemedCount + ")",
                            color = textColorFAFAFA,
                            style = bold(TextSize13()),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Total label appears only when totalCount converts to a number above
                        // zero. The count itself is always shown after it.
                        if (offerItem.totalCount.toDoubleLocal() > 0) {
                            Text(
                                text = "Total ",
                                color = hintTextColor,
                                style = TextSize12(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        Text(
                            text = "${offerItem.totalCount}",
                            color = hintTextColor,
                            style = bold(TextSize12()),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The per-user suffix appears only when the limit type equals per_user
                        // exactly. Any other value shows the bare total.
                        if(offerItem.voucher_limit_type=="per_user"){
                            Text(
                                text = " /Per User",
                                color = hintTextColor,
                                style = TextSize10(),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}
