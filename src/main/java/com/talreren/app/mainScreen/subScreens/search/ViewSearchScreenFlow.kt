/*
 * Builds the search screen: a header with a back button and a focused search field, a refreshable
 * list of vendors followed by users, and a confirmation dialog. The SearchViewModel holds the
 * search text, the result lists, the page counter and the loading state. Editing the text or the
 * search options restarts an effect that hands both values to safeRefreshListing. Scrolling near
 * the end raises currentPage and calls loadPage. The dialog message is a string state that user
 * rows can set and that the dialog's callbacks clear.
 */
package com.talreren.app.mainScreen.subScreens.search

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.talreren.app.common.SimpleInputFieldWithFocus
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.mainScreen.toolBar.SingleToolbarActionButton
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.bgColor121212

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_search_2
import rennodor.composeapp.generated.resources.offers_empty_dummy
import rennodor.composeapp.generated.resources.tool_bar_back

import org.koin.compose.viewmodel.koinViewModel

import unnamed.AlertMessageDialog2

@Composable
fun ViewSearchScreenFlow(dashboardRoutes: (route: String) -> Unit) {
    // koinViewModel returns the instance scoped to the current ViewModelStoreOwner, so every read
    // below shares one view model across recompositions.
    val searchViewModel = koinViewModel<SearchViewModel>()
    // collectAsState turns the view model's flows into Compose state, so new vendor or user lists
    // recompose the LazyColumn and re-evaluate the pagination check.
    val offersList = searchViewModel.allOffersList.collectAsState()
    val vendorsList = searchViewModel.allVendorList.collectAsState()
    // The LazyColumn and the shouldLoadMore check share this state, so scroll position drives
    // paging.
    val listState = rememberLazyListState()


    // This sits in the composable body, so it logs on every recomposition, not once per screen.
    NetworkLogs("CheckParam", "ViewSearchScreenFlow(")

    // Alert message; the dialog is shown while it is not empty
    val alertMessage = remember { mutableStateOf("") }
    // The same FocusRequester goes to the search field and the first-launch effect, so the effect
    // can focus that field.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Automatically focus and show keyboard when screen loads
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so focus and keyboard are requested only when the screen
        // enters composition, not on each recomposition.
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    Column(
        modifier = Modifier.fillMaxSize()
            .background(bgColor121212)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(15.dp))

        // Back button and search input
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SingleToolbarActionButton(
                modifier = Modifier.size(36.dp),
                drawableResource = Res.drawable.tool_bar_back,
                callback = { dashboardRoutes.invoke(DashboardSubScreen.POPBackStack.route) }
            )
            SimpleInputFieldWithFocus(
                fieldValue = searchViewModel.searchText,
                placeHolder = "Search by location, vendor, or category...",
                isReadOnly = false,
                leadingIcon = Res.drawable.ic_search_2,
                defineCallBack = { searchViewModel.searchText = it },
                focusRequester = focusRequester
            )
        }


        // weight(1f) gives the list all the height left below the header row.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // Simple list with refresh
            BaseListWithRefresh(
                viewModel = searchViewModel,
                onRefresh = {
                    searchViewModel.refreshListing()
                },
                emptyScreen = {
                    if (searchViewModel.showEmptyScreen) {
                        // The placeholder slot draws nothing unless showEmptyScreen is true.
                        Box(modifier = Modifier.fillMaxSize().padding(12.dp)) {
                            EmptyScreen(
                                emptyImage = Res.drawable.offers_empty_dummy,
                                message = "Sorry no outlets are available",
                                subMessage = "",
                                showHomeButton = false,
                                onClick = {}
                            )
                        }
                    }
                },
                listContent = {
                    LazyColumn(
                        modifier = Modifier.background(bgColor121212).fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 200.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Vendor items
                        items(vendorsList.value) { item ->
                            VendorListItem(item, dashboardRoutes)
                        }

                        // User items
                        items(offersList.value) { item ->
                            UserListItem(item, searchViewModel, alertMessage)
                        }

                        // Show loading indicator at the bottom when loading more items
                        if (searchViewModel.isLoading() && searchViewModel.currentPage > 1) {
                            // The footer shows only while loading a page after the first. It also
                            // adds one to totalItemsCount, which the pagination check reads.
                            items(1) {
                                ViewSearchLoadingItem()
                            }
                        }
                    }
                }
            )
        }
    }

    // Any non-empty string opens the dialog. UserListItem gets this state and can set a message;
    // each callback below clears it to close the dialog.
    if (alertMessage.value.isNotEmpty()) {
        AlertMessageDialog2(
            message = alertMessage.value,
            positiveText = "OK",
            negativeText = "Cancel",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                // Clearing the message removes the dialog on the next recomposition. The keyboard
                // is hidden before routing to the membership screen.
                override fun moveNextScreen() {
                    alertMessage.value = ""
                    keyboardController?.hide()
                    dashboardRoutes.invoke(DashboardSubScreen.ManageMembershipScreen.route)
                }

                // Closing only dismisses the dialog and keeps the user on the search screen.
                override fun closeSheet() {
                    alertMessage.value = ""
                }

                // Back also just clears the message, with no navigation.
                override fun moveBackScreen() {
                    alertMessage.value = ""
                }
            }
        )
    }

    // Handle pagination with derivedStateOf
    val shouldLoadMore = remember {
        // derivedStateOf re-evaluates whenever scroll, list or loading state changes, but notifies
        // readers only when the boolean flips.
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            val totalItems = listState.layoutInfo.totalItemsCount
            // Example: 40 vendor and user rows plus a footer make totalItems 41, so a load starts
            // once index 38 is visible. The user check assumes 20 per page: at page 2, 40 users
            // pass; 35 users mean the last page came back short, so paging stops.
            lastVisibleItem != null && lastVisibleItem.index >= totalItems - 3 && // Load when 3 items from end
                    offersList.value.size >= (searchViewModel.currentPage * Constants.PageLimit) && // Have enough items for current page
                    !searchViewModel.isLoading() // Not already loading
        }
    }

    // Keyed on the boolean, so the effect restarts only when shouldLoadMore changes. currentPage
    // is raised before loadPage, so page 1 becomes the request for "2".
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value) {
            searchViewModel.currentPage++
            searchViewModel.loadPage(searchViewModel.currentPage.toString())
        }
    }


    // Runs once when the screen enters composition. It calls debounceAPICaller with 500 ms and
    // installs the interactor built by viewSearchInteractor.
    LaunchedEffect(Unit) {
        searchViewModel.debounceAPICaller(500L)
        searchViewModel.viewInteractor = viewSearchInteractor(searchViewModel)
    }


    // Trigger refresh when the search text or the search options change
    LaunchedEffect(searchViewModel.commonLoading.allSearchOptions, searchViewModel.searchText) {
        // The effect runs on entry and again whenever searchText or allSearchOptions changes; a
        // new key cancels the run still in progress.
        NetworkLogs("CheckParam","LaunchedEffect searchText ${searchViewModel.searchText}")
        // Both current values go to safeRefreshListing under the keys "allSearchOptions" and
        // "search".
        val refreshTriggerUse = mapOf(
            "allSearchOptions" to searchViewModel.commonLoading.allSearchOptions,
            "search" to searchViewModel.searchText
        )
        searchViewModel.safeRefreshListing(refreshTriggerUse)
    }
}
