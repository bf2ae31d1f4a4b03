/*
 * Vendor search inside a category (from category details "Search vendors"): a search field over
 * the vendors SearchVendorViewModel finds with the options stored in
 * commonLoading.allVendorSearchOptions. Typing reloads page 1 after a short pause, pulling down
 * reloads, the end of the list loads the next page. A tap on a vendor opens its details.
 */
package com.talreren.app.mainScreen.subScreens.searchVendors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.categoryDetail.SingleVendorItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.white
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AllVendorSearchScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // The Koin-provided view model holds the search text, the loading flags, the current page and
    // the vendor list used below.
    val searchVendorViewModel = koinViewModel<SearchVendorViewModel>()
    // Elements are nullable. A null entry draws no row but still counts toward the list size.
    val allVendors by searchVendorViewModel.allVendorsList.collectAsStateWithLifecycle()
    // Runs once per entry into composition. The interactor, which fetches a given page with
    // commonLoading.allVendorSearchOptions, is set before debounceAPICaller and refreshListing are
    // called.
    LaunchedEffect(Unit) {
        searchVendorViewModel.setViewInteractor(object : SearchVendorViewModel.ScreenInterface {
            override fun refreshResult(page: String) {
                searchVendorViewModel.getAllMatched(page, dashboardViewModel.commonLoading.allVendorSearchOptions)
            }
        })
        searchVendorViewModel.debounceAPICaller()
        searchVendorViewModel.refreshListing()
    }
    Column(Modifier.fillMaxSize().background(bgColor121212).padding(horizontal = 12.dp)) {
        Text("Search Vendors", modifier = Modifier.padding(vertical = 15.dp), color = white, style = TextSize18().bold())
        // Each keystroke stores the new text first and then hands it to safeRefreshListing.
        SimpleInputFieldWithOutIcon(searchVendorViewModel.searchText, "Search vendors...") {
            searchVendorViewModel.searchText = it
            searchVendorViewModel.safeRefreshListing(it)
        }
        // Pull-to-refresh calls refreshListing. The empty message is composed only while
        // showEmptyScreen is true.
        BaseListWithRefresh(searchVendorViewModel, { searchVendorViewModel.refreshListing() }, {
            if (searchVendorViewModel.showEmptyScreen) Text(
                "No vendors found", modifier = Modifier.fillMaxWidth().padding(30.dp), color = hintTextColor, style = TextSize15()
            )
        }) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(top = 15.dp, bottom = 30.dp)) {
                // The index counts null entries too, so the last-row check below still fires when
                // the last element is null.
                itemsIndexed(allVendors) { index, vendor ->
                    vendor?.let {
                        SingleVendorItem(PaddingValues(bottom = 12.dp), it) { clicked ->
                            dashboardRoutes(DashboardSubScreen.CompanyDetailsScreen.createRoute(clicked.id.handleNull()))
                        }
                    }
                    // The last row asks for the next page once that page's request is done.
                    if (index == allVendors.size - 1 && !searchVendorViewModel.isLoading) {
                        // Keyed on the list size, so one request is made per size reached. A page
                        // that grows the list from 20 to 40 lets index 39 ask again. If a page
                        // adds nothing, the size stays the same and no further request is made.
                        LaunchedEffect(allVendors.size) {
                            // With currentPage at 1, this asks for page "2". loadPage takes the
                            // page number as a String.
                            searchVendorViewModel.loadPage((searchVendorViewModel.currentPage + 1).toString())
                        }
                    }
                }
            }
        }
    }
}
