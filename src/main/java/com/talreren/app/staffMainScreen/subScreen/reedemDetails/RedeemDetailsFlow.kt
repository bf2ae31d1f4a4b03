/*
 * Staff view of one redemption (from a scan, the redemption lists or a vendor notification):
 * RedeemDetailVm loads it through RedeemDetailScreenInterface; the order and redemption cards of
 * the customer's redeemed-details screen show it, with the customer's name and e-mail and the
 * staff member who processed it. Pulling down reloads; a failed load goes back.
 */
package com.talreren.app.staffMainScreen.subScreen.reedemDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.subScreens.redeemedDetails.OrderInfoCardNew
import com.talreren.app.mainScreen.subScreens.redeemedDetails.OrderInfoSmallCardNew
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColorFAFAFA
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RedeemDetailsFlow(id: String, dashboardRoutes: (String) -> Unit) {
    // Koin supplies the view model for the current ViewModelStoreOwner, so it outlives
    // recompositions of this screen.
    val redeemDetailVm = koinViewModel<RedeemDetailVm>()
    // Runs again only when id changes. The interactor is set before loadPage so that the load and
    // its result handling go through an interactor that has this id and route callback.
    LaunchedEffect(id) {
        redeemDetailVm.setViewInteractor(RedeemDetailScreenInterface(redeemDetailVm, id, dashboardRoutes))
        redeemDetailVm.loadPage("1")
    }
    val offerDetails = redeemDetailVm.offerDetails
    Column(Modifier.fillMaxSize().background(bgColor121212)) {
        // The back action pops the dashboard back stack. Order id and creation time come from the
        // view model.
        SubToolBar("Back", redeemDetailVm.orderID, redeemDetailVm.orderCreateTime) {
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }
        // Pull to refresh reloads page "1". The third lambda is empty, so the base list has no
        // next-page action here.
        BaseListWithRefresh(redeemDetailVm, { redeemDetailVm.loadPage("1") }, {}) {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 30.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // No rows show until offerDetails is non-null, so the list stays empty during
                // loading and after a failed load.
                offerDetails?.let { details ->
                    item { OrderInfoCardNew(details) }
                    item { OrderInfoSmallCardNew(details) }
                    item {
                        // Each missing customer or processor field is passed through handleNull
                        // before it is shown.
                        Text("Customer: ${details.customerDetails?.name.handleNull()}", color = textColorFAFAFA, style = TextSize13())
                        Text(details.customerDetails?.email.handleNull(), color = hintTextColor, style = TextSize13())
                        Text("Processed by: ${details.processedBy?.name.handleNull()}", color = hintTextColor, style = TextSize13())
                    }
                }
            }
        }
    }
}
