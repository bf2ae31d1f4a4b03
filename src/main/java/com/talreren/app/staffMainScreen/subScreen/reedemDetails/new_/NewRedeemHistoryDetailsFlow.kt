/*
 * Staff view of one offer's redemption history: NewRedeemDetailVm loads it through
 * NewRedeemHistoryScreenInterface; the screen shows the offer (title, vendor, category, offer
 * text, redeemed count) and one row per date with that day's total, or a note when there is no
 * history. Pulling down reloads; a failed load goes back.
 */
package com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColorFAFAFA
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NewRedeemHistoryDetailsFlow(id: String, dashboardRoutes: (String) -> Unit) {
    // Koin supplies the view model for the current ViewModelStoreOwner, so loaded data survives
    // recomposition.
    val newRedeemDetailVm = koinViewModel<NewRedeemDetailVm>()
    LaunchedEffect(id) {
        // The interactor is set before the first load so the load can reach this id and the route
        // callback. Both steps run again only when id changes.
        newRedeemDetailVm.setViewInteractor(NewRedeemHistoryScreenInterface(newRedeemDetailVm, id, dashboardRoutes))
        newRedeemDetailVm.loadPage("1")
    }
    val details = newRedeemDetailVm.offerDetails
    Column(Modifier.fillMaxSize().background(bgColor121212)) {
        // Order id and creation time in the toolbar come from the view model. The back action pops
        // the dashboard back stack.
        SubToolBar("Back", newRedeemDetailVm.orderID, newRedeemDetailVm.orderCreateTime) {
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }
        // Pull to refresh always reloads page "1". The empty lambda gives the list no further
        // paging action.
        BaseListWithRefresh(newRedeemDetailVm, { newRedeemDetailVm.loadPage("1") }, {}) {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 30.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The offer card appears only once voucherDetails is present, so the card is
                // missing while loading.
                details?.voucherDetails?.let { voucher ->
                    item {
                        Column(
                            Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
                                .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(5.dp)
                        ) {
                            Text(voucher.title.handleNull(), color = textColorFAFAFA, style = bold(TextSize15()))
                            // Vendor and category share one line with " · " between them, for
                            // example "Vendor · Category".
                            Text(voucher.vendorName.handleNull() + " · " + voucher.categoryName.handleNull(), color = hintTextColor, style = TextSize13())
                            Text(voucher.offerText.handleNull(), color = hintTextColor, style = TextSize13())
                            // Reads like "Redeemed 3 / 10", with each count passed through
                            // handleNull.
                            Text("Redeemed ${voucher.redeemedCount.handleNull()} / ${voucher.totalCount.handleNull()}", color = textColorFAFAFA, style = TextSize13())
                        }
                    }
                }
                // Decided by the view model's showNoHistory flag, not by the size of the day list
                // below, so the note and date rows are independent.
                if (newRedeemDetailVm.showNoHistory) item {
                    Text("No redemption history", color = hintTextColor, style = TextSize13())
                }
                // A null details or null list gives no rows.
                items(details?.redemptionWithDate.orEmpty()) { day ->
                    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(day.date.handleNull(), color = hintTextColor, style = TextSize13())
                        Text(day.total.handleNull(), color = textColorFAFAFA, style = TextSize13())
                    }
                }
            }
        }
    }
}
