/*
 * Shows the staff home screen: a welcome header with the signed-in user's name and a scan button,
 * above a pull-to-refresh list of recent redeemed offers that loads more pages as the user
 * scrolls. LaunchStaffHomeScreenFlow gets StaffHomeVM and UserViewModel from Koin and renders
 * allList through BaseListWithRefresh. HomeTopHeader and TransactionItem only draw and report
 * taps: the scan tap sets a flag on the view model's commonLoading, and an item tap sends its
 * redemption-details route to dashboardRoutes. The view model's currentPage and isLoading drive both the
 * bottom spinner and the load-more check, and the screen's effects change currentPage.
 */
package com.talreren.app.staffMainScreen.subScreen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.common.smallWidget.createdAtLocalDateTime
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.addHash
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.redeemed.SingleRedeemHistoryItem
import com.talreren.app.network.NetworkLogs
import com.talreren.app.staffMainScreen.subScreen.offers.OfferListItem
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.bold
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black17
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.textFA
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_save_home
import rennodor.composeapp.generated.resources.reedom_empty_screen

/**
 * Builds the whole screen. Scroll position is held in lazyListState, which the list uses and the
 * load-more check below reads.
 */
@Composable
fun LaunchStaffHomeScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {

    val staffHomeVM = koinViewModel<StaffHomeVM>()
    val userModel = koinViewModel<UserViewModel>()
    // collectAsState re-runs this composable whenever allList emits. Reading items inside
    // derivedStateOf below goes through the same State, so that check always sees the current
    // list.
    val items by staffHomeVM.allList.collectAsState()
    val lazyListState = rememberLazyListState()

    // This token read and the log after it run on every recomposition. The log records only
    // whether the token is present, never its value.
    val accessToken=staffHomeVM.sharedPreferenceManager?.accessToken
    NetworkLogs("CheckParam","LaunchStaffHomeScreenFlow AccessToken ${if (accessToken.isNullOrEmpty()) "missing" else "present"}")

    Column(
        Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The scan button in the header has no behaviour of its own. The callback only raises
        // scannerClicked on commonLoading, and whatever watches that flag does the actual work.
        HomeTopHeader(userModel, object : HomeTopSectionClicker {
            override fun qrCodeClicked() {
                staffHomeVM.commonLoading.scannerClicked=true
            }
        })

        // weight(1f) gives the list whatever height is left under the fixed-height header, so the
        // list scrolls inside that area instead of pushing the header off screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                ///////////////////////////////////////////////////////////////////////////
                // LIST VIEW START FROM HERE
                ///////////////////////////////////////////////////////////////////////////
                BaseListWithRefresh(
                    staffHomeVM,
                    staffHomeVM::refreshListing,
                    {
                        // Whether the empty screen shows depends on the view model's
                        // showEmptyScreen flag, not on items being empty. The subtitle is an empty
                        // string and the click handler is a no-op.
                        if (staffHomeVM.showEmptyScreen) {
                            EmptyScreen(
                                Res.drawable.reedom_empty_screen,
                                "No redeemed offers yet",
                                ""
                            ) {}
                        }
                    },
                    {
                        LazyColumn(
                            modifier = Modifier
                                .background(bgColor121212)
                                .fillMaxSize(),
                            state = lazyListState,
                            contentPadding = PaddingValues(spaceBetweenFields),
                            verticalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // The heading is its own list item and is added only when there is
                            // data. When it is there, it shifts every transaction's index by one,
                            // which counts in the load-more threshold below.
                            if (items.isNotEmpty()){
                                item {
                                    Text("Recent Redeems", style = TextSize17().bold())
                                    Spacer(Modifier.height(10.dp))
                                }
                            }

                            items(items) { item ->
                                // A tap opens the redemption's details, as on the offers tab.
                                OfferListItem(item, dashboardRoutes)
                            }

                            // Loading indicator at the bottom
                            if (staffHomeVM.isLoading && staffHomeVM.currentPage > 1) {
                                // The spinner is shown only for pages after the first, and it is
                                // an extra list item. While it shows, it adds one to
                                // totalItemsCount.
                                item {
                                    CircularProgressIndicator()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    // Detect when user scrolls to bottom
    val shouldLoadMore = remember {
        // Recomputes from the list layout, items and the view model fields, and gives false when
        // nothing is laid out yet. Example: on page 1 with 20 items plus the heading,
        // totalItemsCount is 21, so loading starts once the last visible index reaches 18. If page
        // 1 returned only 15 items, 15 < 1 * 20 blocks any further load, on the assumption that a
        // short page is the last one.
        derivedStateOf {
            val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            val totalItemsCount = lazyListState.layoutInfo.totalItemsCount

            lastVisibleItem?.let {
                it.index >= totalItemsCount - 3 && // Load when 3 items from end
                        items.size >= (staffHomeVM.currentPage * Constants.PageLimit) &&
                        !staffHomeVM.isLoading
            } ?: false
        }
    }

    // Trigger pagination
    LaunchedEffect(shouldLoadMore.value) {
        // The effect restarts every time the flag changes, including from true back to false, so
        // this check makes only a change to true fetch anything. currentPage is raised before the
        // call, so going from page 1 requests "2".
        if (shouldLoadMore.value) {
            staffHomeVM.currentPage++
            staffHomeVM.loadPage(staffHomeVM.currentPage.toString())
        }
    }
    // Debounce API call
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition. After starting
        // the debounce caller, it installs the view model's interactor, which loads each
        // requested page through getAll.
        staffHomeVM.debounceAPICaller()
        staffHomeVM.viewInteractor=object : StaffHomeVM.ScreenInterface {
            override fun refreshResult(page: String) = staffHomeVM.getAll(page)
        }
    }

    // Runs on first composition and again whenever notificationCount changes. Each run asks for a
    // refresh and passes the current count in a map under "notificationCount".
    LaunchedEffect(staffHomeVM.commonLoading.notificationCount) {
        staffHomeVM.safeRefreshListing(mapOf(Pair("notificationCount",staffHomeVM.commonLoading.notificationCount)))
    }
}

/**
 * Draws the header card. The screen decides what a scan tap means through HomeTopSectionClicker.
 */
@Composable
fun HomeTopHeader(userViewModel: UserViewModel, homeTopSectionClicker: HomeTopSectionClicker) {

    // The fill and the border use the same 10dp rounded shape, so the gradient does not show past
    // the rounded outline.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(spaceBetweenFields)
            .height(90.dp)
            .background(
                Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF201818),
                        Color(0xFF2C1717)
                    )
                ),
                RoundedCornerShape(10.dp)
            )
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {

        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically

        ) {

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                Text("Welcome", color = hintTextColor, style = TextSize12())
                Spacer(Modifier.height(8.dp))
                Text(userViewModel.userName.handleNull(), color = white, style = TextSize17().bold())

            }

            // clip comes before background so the red fill gets rounded corners. The inner padding
            // comes last, so it sits inside the coloured area.
            Row(
                Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(redEC1313)
                    .onClicked {
                        homeTopSectionClicker.qrCodeClicked()
                    }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services read only the text next to it.
                Image(
                    painterResource(Res.drawable.ic_save_home),
                    null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(4.dp))
                Text("Scan QR/Order No", color = white, style = TextSize13().Medium())
            }
        }
    }
}

/**
 * Draws one redeem record as a card and passes the whole record back when tapped. With the default
 * onClick, a tap does nothing.
 */
@Composable
fun TransactionItem(
    singleRedeemHistoryItem: SingleRedeemHistoryItem,
    onClick: (SingleRedeemHistoryItem) -> Unit = {}
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, black1F1F1F, RoundedCornerShape(14.dp))
            .onClicked {
                onClick.invoke(singleRedeemHistoryItem)
            },
        shape = RoundedCornerShape(14.dp),
        backgroundColor = black17,
        elevation = 6.dp
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            // ID + Date/Time Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {

                // weight(1f) lets the order number take the space left over in the row, which
                // pushes the date to the far end.
                Text(
                    singleRedeemHistoryItem.orderNumber.handleNull().addHash(),
                    style = TextSize14(),
                    color = textFA,
                    modifier = Modifier.weight(1f)
                )

                // The raw redeemedAt value goes through handleNull first and is then formatted by
                // createdAtLocalDateTime for display.
                Text(
                    singleRedeemHistoryItem.redeemedAt.handleNull().createdAtLocalDateTime(),
                    style = TextSize14(),
                    color = hintTextColor
                )
            }

            // Title + Customer name Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The title is limited to one line with an ellipsis and is weighted. Row measures
                // the unweighted customer name first, so the title shrinks to fit beside the name
                // rather than wrapping.
                Text(
                    singleRedeemHistoryItem.voucherTitle.handleNull(),
                    style = TextSize14(),
                    color = hintTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

                // This name has no line limit or weight, so it keeps its full width and the title
                // gives up space instead.
                Text(
                    singleRedeemHistoryItem.customerName.handleNull(),
                    style = TextSize14(),
                    color = textFA
                )

            }
        }
    }
}
