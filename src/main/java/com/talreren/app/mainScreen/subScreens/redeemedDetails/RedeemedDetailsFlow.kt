/*
 * Shows the details of one redeemed voucher: a toolbar with the order id and creation time, then a
 * scrolling list with an order card and a redemption card. The entry composable gets its view
 * model from Koin and asks it once, on first composition, to load the redemption for the given id.
 * Both cards read the same ScanVoucherCode.OData and appear only once offerDetails is non-null.
 * The card composables hold no state and format each field with handleNull, and money fields also
 * with addCurrency. Back navigation leaves through the dashboardRoutes callback.
 */
package com.talreren.app.mainScreen.subScreens.redeemedDetails

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.common.smallWidget.createdAtLocalDateTime
import com.talreren.app.extensionFunctions.addCurrency
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.bold
import com.talreren.app.theme.green
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15

/**
 * Screen entry for one redemption id, with navigation routed out through dashboardRoutes.
 */
@Composable
fun RedeemedDetialsFlow(
    id: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {


    // Koin resolves the view model, so this screen never constructs it or passes it dependencies.
    val accountScreenViewModel: RedeemedDetailViewModel = koinViewModel()

    // Read into a local during composition, so both cards below use the same snapshot of the
    // loaded data.
    val offerDetails = accountScreenViewModel.offerDetails

    // The key is Unit, so the fetch runs only when the composable first enters composition; a
    // later recomposition with a different id does not fetch again.
    LaunchedEffect(key1 = Unit, block = {
        accountScreenViewModel.getRedemptionDetails(id)
    })



    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Order id and creation time come from the view model rather than from offerDetails, so
        // the toolbar relies on the view model's own fields being set by the fetch.
        SubToolBar(
            heading = accountScreenViewModel.orderID,
            subHeading = accountScreenViewModel.orderCreateTime,
            backText = "Back to Home",
            callback = { dashboardRoutes(DashboardSubScreen.POPBackStack.route) })

        // A zero height plus weight(1f) makes the list fill exactly the space left under the
        // toolbar inside the parent Column.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .background(bgColor121212),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 30.dp)
        ) {
            item {
                // While offerDetails is null this item renders nothing, so the list stays empty
                // apart from the spacer.
                offerDetails?.let { OrderInfoCardNew(scanVoucherCode = it) }
            }

            item {
                // The spacer item is not guarded by the null check, so it is laid out even before
                // data arrives.
                VerticalSpaceTen()
            }

            item {
                offerDetails?.let { OrderInfoSmallCardNew(scanVoucherCode = it) }
            }

        }
    }


}

/**
 * Summary card showing the voucher title, order number and formatted redemption time.
 */
@Composable
fun OrderInfoCardNew(
    scanVoucherCode: ScanVoucherCode.OData,
) {
    // Same shape, colours, border and elevation as the redemption card, so the two cards match.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = black171717,
        border = BorderStroke(
            width = 1.dp,
            color = strokeColor262626
        ),
        elevation = 1.dp
    ) {
        // spacedBy(12.dp) puts the gap between the title and the row of fields.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = handleNull(scanVoucherCode.voucherDetails?.title),
                style = bold(TextSize15()),
                color = textColorFAFAFA
            )
            // SpaceBetween pushes the order number to the left edge and the date to the right
            // edge.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Order Number",
                        style = TextSize13(),
                        color = hintTextColor
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = handleNull(scanVoucherCode.orderNumber),
                        style = TextSize13(),
                        color = textColorFAFAFA
                    )
                }
                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = "Date & Time",
                        style = TextSize13(),
                        color = hintTextColor
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // The raw dateTime is converted by createdAtLocalDateTime before the null
                    // handling is applied.
                    Text(
                        text = handleNull(scanVoucherCode.dateTime.createdAtLocalDateTime()),
                        style = TextSize13(),
                        color = textColorFAFAFA
                    )
                }
            }
        }
    }
}

/**
 * Redemption card showing the bill amount, the time and the saved amount.
 */
@Composable
fun OrderInfoSmallCardNew(
    scanVoucherCode: ScanVoucherCode.OData
){
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = black171717,
        border = BorderStroke(
            width = 1.dp,
            color = strokeColor262626
        ),
        elevation = 1.dp
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(16.dp)
        ) {


            // Uses the material3 Text, while the order card uses the material Text imported at the
            // top, so the two cards may resolve default text styling differently.
            androidx.compose.material3.Text(
                text = "Redeemed Details",
                style = bold(TextSize15()),
                color = textColorFAFAFA
            )


            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    androidx.compose.material3.Text(
                        text = "Total Bill Amount",
                        style = TextSize13(),
                        color = hintTextColor
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // handleNull runs first, and its result is then given to addCurrency to build
                    // the displayed amount.
                    androidx.compose.material3.Text(
                        text = addCurrency(
                            handleNull(scanVoucherCode.billAmount)
                        ),
                        style = TextSize13(),
                        color = textColorFAFAFA
                    )
                }
                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    androidx.compose.material3.Text(
                        text = "Date & Time",
                        style = TextSize13(),
                        color = hintTextColor
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Unlike the order card, this value goes to Text directly, without handleNull.
                    androidx.compose.material3.Text(
                        text = scanVoucherCode.dateTime.createdAtLocalDateTime(),
                        style = TextSize13(),
                        color = textColorFAFAFA
                    )
                }
            }

            // The fixed 30dp height with centred content places the savings line in the middle of
            // the card's width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                contentAlignment = Alignment.Center
            ) {
                // The literal "Saved " is joined to the currency-formatted amount, and the line is
                // cut to one line with an ellipsis if it is too wide.
                androidx.compose.material3.Text(
                    text = "Saved " + addCurrency(handleNull(scanVoucherCode.amountSaved)),
                    style = TextSize13(),
                    color = green,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        }
    }

}

// 10dp gap between the two cards of the list.
@Composable
fun VerticalSpaceTen() {
    Spacer(modifier = Modifier.height(10.dp))
}
