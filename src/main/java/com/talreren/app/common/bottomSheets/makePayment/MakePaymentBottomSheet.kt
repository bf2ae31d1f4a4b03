/*
 * Shows a full-height modal sheet where the user reviews a request summary, picks a payment method
 * and either pays or defers. MakePaymentBottomSheet owns the selected method id and builds the
 * method list, then passes both to PaymentMethodList, which draws one selectable card per method and
 * reports taps back through a callback. ViewRequestItem draws the summary card from a
 * MyRequestDummyData image and title. Closing by swipe, outside tap or the close icon goes to
 * commonInterface.closeSheet, while the two buttons only call onCancel or onAccept.
 */
package com.talreren.app.common.bottomSheets.makePayment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.getPlatform
import com.talreren.app.common.MainButton
import com.talreren.app.common.MainButtonNegative
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.mainScreen.subScreens.myRequests.MyRequestDummyData
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.bold
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.apple_icon
import rennodor.composeapp.generated.resources.credit_card_icon
import rennodor.composeapp.generated.resources.dummy_profile_1
import rennodor.composeapp.generated.resources.ic_cash
import rennodor.composeapp.generated.resources.ic_close_bottom_sheet
import rennodor.composeapp.generated.resources.ic_google
import rennodor.composeapp.generated.resources.ic_price_label
import rennodor.composeapp.generated.resources.ic_start_request
import org.jetbrains.compose.resources.painterResource

/**
 * Composes the payment sheet; onAccept receives the selected paymentId, and onCancel takes no
 * arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MakePaymentBottomSheet(commonInterface: BottomSheetCommonInterface,onAccept:(String)->Unit,onCancel:()->Unit){

    // Skipping the partially expanded state makes the sheet open straight to full height and close
    // without stopping at a half-height step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Starts as "card" so the first entry in paymentList is highlighted before any tap; remember
    // keeps the choice across recompositions but not after the sheet leaves composition.
    var paymentId by remember { mutableStateOf("card") }

    // The list is rebuilt on every recomposition, so it always matches the current platform check
    // rather than a cached copy.
    val paymentList = mutableListOf<Payment>()
    paymentList.add(Payment("card","Debit/Credit Card",Res.drawable.credit_card_icon))
    // Apple is added only on iOS, so iOS gets four entries in the order card, apple, cod, google,
    // and other platforms get three.
    if (getPlatform().isIOS())
        paymentList.add(Payment("apple","Apple",Res.drawable.apple_icon))
    paymentList.add(Payment("cod","Cash",Res.drawable.ic_cash))
    paymentList.add(Payment("google","Google",Res.drawable.ic_google))

    // The empty dragHandle lambda draws no handle bar, and the zero corner radius gives square top
    // corners.
    ModalBottomSheet(modifier = Modifier.fillMaxWidth()
        .padding(bottom = 0.dp),
        dragHandle = {},
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        shape = RoundedCornerShape(0.dp),
        sheetState = sheetState,
        containerColor = Color.White,
        tonalElevation = 16.dp
    ){
        // The column scrolls vertically, so on short screens the buttons stay reachable once the
        // content is taller than the sheet.
        Column(modifier = Modifier.fillMaxWidth()
            .background(color = white)
            .verticalScroll(state = rememberScrollState())) {
            Spacer(modifier = Modifier.height(20.dp))
            // The title has width 0 with weight 1, so it takes all space left after the close icon
            // and pushes the icon to the right edge.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {

                // The fully qualified material Text is used because the material3 Text is already
                // imported under the same name.
                androidx.compose.material.Text(text = "Make Payment",
                    modifier = Modifier.width(0.dp).weight(1f),
                    style = bold(TextSize17()), color = textColor2E2E2E)

                // Tapping the icon goes through the same closeSheet path as a swipe or outside-tap
                // dismissal.
                Image(painter = painterResource(Res.drawable.ic_close_bottom_sheet),
                    contentDescription = "",
                    modifier = Modifier.clickable{
                        commonInterface.closeSheet()
                    })
            }
            Spacer(modifier = Modifier.height(25.dp))

            // The summary card gets an image with two empty strings and a no-op callback, so the
            // title passed to it is empty.
            ViewRequestItem(
                MyRequestDummyData(Res.drawable.dummy_profile_1,"",""),{})
            Spacer(modifier = Modifier.height(10.dp))

            Spacer(modifier = Modifier.height(20.dp))
            Text(text = "Choose Payment Method",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
                style = bold(TextSize14()), color = textColor2E2E2E)
            Spacer(modifier = Modifier.height(7.dp))
            // Taps in PaymentMethodList write the tapped id into paymentId, which recomposes this sheet and
            // re-highlights the matching card.
            PaymentMethodList(paymentList, paymentId, onSelectedMethod = {
                paymentId = it
            })
            Spacer(modifier = Modifier.height(17.dp))
            Text(text = "Your booking will be confirmed after you accept the\nquotation and " +
                    "complete payment.",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
                style = TextSize13(), color = textColor2E2E2E)
            Spacer(modifier = Modifier.height(20.dp))
            // Both boxes have width 0 with a weight, so the row splits its width after the 7dp gap
            // in a 1.1 : 2 ratio. For example, about 35% goes to Later and 65% to Pay Now.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                Box(modifier = Modifier.width(0.dp).weight(1.1f),
                    contentAlignment = Alignment.TopStart){
                    // Later forwards to onCancel alone and does not call closeSheet itself.
                    MainButtonNegative("Later"
                        , itemBackground,
                        callback = {onCancel.invoke()})

                }
                Box(modifier = Modifier.width(0.dp).weight(2f),
                    contentAlignment = Alignment.TopStart){
                    MainButton("Pay Now!") {
                        onAccept.invoke(paymentId)
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
        }

    }
}

/**
 * Draws one bordered card per Payment, in list order. A card is marked selected only when its id
 * equals selectedMethod, so an id matching no entry leaves every card unmarked.
 */
@Composable
fun PaymentMethodList(list:List<Payment>,selectedMethod:String,onSelectedMethod:(String)->Unit){
    list.forEach {
        // Only the border colour shows the selection: primaryColor when selected, otherwise a
        // fixed colour at 0.8 alpha.
        Card(modifier = Modifier.fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 15.dp)
            .border(1.dp,
                if (it.id == selectedMethod) primaryColor else Color(0xFFFFE8E0).copy(0.8f),
                RoundedCornerShape(10.dp))
            .clickable(indication = null,
                interactionSource = MutableInteractionSource(), onClick = {
                    onSelectedMethod.invoke(it.id)
                }),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = if (it.id == selectedMethod) white else white,
            elevation = 0.dp) {
            Column(Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center ) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Row(verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Image(painter = painterResource(it.icon),
                            contentDescription = it.type
                        )
                        Text(text = it.type,
                            style = TextSize15(),
                            color =  if (it.id == selectedMethod) textColor2E2E2E
                            else textColor2E2E2E)
                    }
                }
            }
        }
        // A 7dp gap follows every card, including the last, so three methods add 21dp below the
        // cards.
        Spacer(Modifier.height(7.dp))
    }
}


/**
 * Draws a rounded, bordered summary row with a circular avatar from item.image. The name, rating
 * and price are fixed text, and viewRequestCallback is not attached to any click.
 */
@Composable
fun ViewRequestItem(item: MyRequestDummyData, viewRequestCallback:()->Unit){
    // Modifier order matters here. The first 10dp padding sits outside the background and border
    // as a margin, while the second insets the content 10dp inside them.
    Row(modifier = Modifier.fillMaxWidth()
        .padding(horizontal = 10.dp)
        .background(itemBackground, RoundedCornerShape(10.dp))
        .border(1.dp, strokeColorA3E2D0, RoundedCornerShape(10.dp))
        .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically){
        // The 100dp corner radius is more than half of the 60dp side, so the box and clipped image
        // render as a circle.
        Box(modifier = Modifier.width(60.dp)
            .height(60.dp)
            .background(Color.Black, RoundedCornerShape(100.dp))){
            // When item.title is null, the content description falls back to an empty string.
            Image(painter = painterResource(item.image), contentDescription = item.title ?: "",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize()
                    .clip(RoundedCornerShape(100.dp)))
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.width(0.dp).weight(1f)) {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top){
                // The name takes the remaining width through weight 1, which pushes the star icon
                // and rating to the row's right end.
                Text(text = "ABC Handyman", Modifier.width(0.dp).weight(1f)
                    , style = bold(TextSize17()), color = textColor2E2E2E)
                Image(painter = painterResource(Res.drawable.ic_start_request),
                    contentDescription = "")
                Spacer(modifier = Modifier.width(2.dp))
                Text(text = "4.6", color = textColor2E2E2E, maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                    , style = bold(TextSize12()))
            }
            Spacer(modifier = Modifier.height(5.dp))
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically){
                Image(painter = painterResource(Res.drawable.ic_price_label),
                    contentDescription = "")
                Spacer(modifier = Modifier.width(2.dp))
                // The price fills the rest of the row and is cut to one line with an ellipsis when
                // too long.
                Text(text = "360.00", Modifier.width(0.dp).weight(1f)
                    , style = bold(TextSize16()), color = primaryColor, maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
