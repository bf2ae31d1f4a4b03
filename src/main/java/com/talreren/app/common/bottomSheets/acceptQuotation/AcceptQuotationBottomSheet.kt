/*
 * Shows a full-width modal bottom sheet that asks the user to confirm accepting a quotation, with
 * a provider card, a download row, a note and Cancel/Accept buttons. There are three ways out.
 * Dismissing the sheet by swipe, scrim tap or the close icon calls commonInterface.closeSheet(),
 * while the Cancel and Accept buttons only invoke onCancel and onAccept. The sheet never hides
 * itself after either button, so the caller's callbacks must close it. ViewRequestItem draws the
 * provider card from an item's image and title, with name, rating and price as fixed text.
 */
package com.talreren.app.common.bottomSheets.acceptQuotation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

import com.talreren.app.common.CancelButton
import com.talreren.app.common.MainButton
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.mainScreen.subScreens.myRequests.MyRequestDummyData
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.bold
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_profile_1
import rennodor.composeapp.generated.resources.dummy_profile_2
import rennodor.composeapp.generated.resources.dummy_profile_3
import rennodor.composeapp.generated.resources.ic_close_bottom_sheet
import rennodor.composeapp.generated.resources.ic_download_quotation
import rennodor.composeapp.generated.resources.ic_price_label
import rennodor.composeapp.generated.resources.ic_start_request

import org.jetbrains.compose.resources.painterResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AcceptQuotationBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    onAccept: () -> Unit,
    onCancel: () -> Unit,
) {

    // skipPartiallyExpanded = true opens the sheet straight to full height instead of stopping at
    // the half-height state; taller content then scrolls through the Column's verticalScroll.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val requestList = arrayListOf<MyRequestDummyData>()
    requestList.add(
        MyRequestDummyData(Res.drawable.dummy_profile_1, "", "")
    )
    requestList.add(
        MyRequestDummyData(Res.drawable.dummy_profile_2, "", "")
    )
    requestList.add(
        MyRequestDummyData(Res.drawable.dummy_profile_3, "", "")
    )
    requestList.add(
        MyRequestDummyData(Res.drawable.dummy_profile_2, "", "")
    )

    // An empty dragHandle removes the default grab bar, and zero top-corner radii give a square
    // top edge. onDismissRequest fires on swipe-down or scrim tap and goes to closeSheet(), the
    // same call the close icon makes, so both exits behave alike.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().padding(bottom = 0.dp),
        sheetState = sheetState,
        dragHandle = { },
        shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
        containerColor = Color.White,
        tonalElevation = 16.dp,
    ) {

        // Vertical scrolling keeps the buttons reachable when the fixed content is taller than the
        // expanded sheet, for example in landscape.
        Column(
            modifier = Modifier.fillMaxWidth().background(white)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Spacer(modifier = Modifier.height(20.dp))

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fully qualified name selects the Material 2 Text, because the imported Text
                // is the Material 3 one. weight(1f) lets the title take all the width the close
                // icon does not use, pushing the icon to the row's end.
                androidx.compose.material.Text(
                    modifier = Modifier.weight(1f),
                    text = "Confirm",
                    style = bold(TextSize17()),
                    color = textColor2E2E2E,
                )


                // The close icon has no fixed size, so its tap area is only as large as the
                // drawable.
                Image(
                    painter = painterResource(resource = Res.drawable.ic_close_bottom_sheet),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        commonInterface.closeSheet()
                    },
                )

            }

            Spacer(modifier = Modifier.height(15.dp))

            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 10.dp),
                text = "Accept this quotation?",
                style = bold(TextSize22()),
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(25.dp))

            // The card gets a new item built here with the first profile image and an empty title,
            // and that empty title becomes the avatar's content description.
            ViewRequestItem(
                item = MyRequestDummyData(Res.drawable.dummy_profile_1, "", ""),
                {},
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Modifier order matters. The first 10dp padding insets the whole row, then background
            // and border are drawn inside that inset, and the last 20dp padding keeps the text off
            // the border. On a 360dp-wide sheet the bordered box is 340dp wide and the content
            // area is 300dp, all at a fixed 55dp height.
            Row(
                modifier = Modifier.fillMaxWidth().height(55.dp).padding(horizontal = 10.dp)
                    .background(itemBackground, RoundedCornerShape(10.dp))
                    .border(
                        shape = RoundedCornerShape(10.dp),
                        width = 1.dp,
                        color = strokeColorA3E2D0,
                    )
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                androidx.compose.material.Text(
                    modifier = Modifier.weight(1f),
                    text = "Download Quotation",
                    style = bold(TextSize14()),
                    color = primaryColor,
                )

                Image(
                    painter = painterResource(resource = Res.drawable.ic_download_quotation),
                    contentDescription = "",
                    modifier = Modifier.clickable {

                    },
                )

            }

            Spacer(modifier = Modifier.height(20.dp))

            // The embedded newline forces the sentence break, and each line is centred on its own.
            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 10.dp),
                text = "You’re about to accept ABC Handyman’s offer.\nOnce accepted, the booking will be confirmed.",
                style = TextSize13(),
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(25.dp))

            // After the 7dp gap, the remaining width is split 1.1 : 2. On a 340dp row that leaves
            // 333dp, giving Cancel about 333 × 1.1 / 3.1 ≈ 118dp and Accept about 215dp.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                Box(
                    modifier = Modifier.weight(1.1f),
                    contentAlignment = Alignment.TopStart,
                ) {

                    // This only invokes onCancel. closeSheet() is not called here, so the sheet
                    // stays up unless the caller removes it.
                    CancelButton(
                        text = "Cancel",
                    ) {
                        onCancel.invoke()
                    }

                }

                Box(
                    modifier = Modifier.weight(2f),
                    contentAlignment = Alignment.TopStart,
                ) {

                    // Like Cancel, this only forwards to onAccept and leaves hiding the sheet to
                    // the caller.
                    MainButton(
                        text = "Accept"
                    ) {
                        onAccept.invoke()
                    }

                }

            }

            Spacer(modifier = Modifier.height(10.dp))

        }

    }

}

@Composable
fun ViewRequestItem(item: MyRequestDummyData, viewRequestCallback: () -> Unit) {
    // The modifier chain works the same way as the download row: outer 10dp inset, then rounded
    // background and border, then a 10dp inner inset on every side. The card has no fixed height,
    // so it grows to fit the avatar and text.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp)
            .background(itemBackground, RoundedCornerShape(10.dp))
            .border(
                shape = RoundedCornerShape(10.dp),
                width = 1.dp,
                color = strokeColorA3E2D0,
            )
            .padding(horizontal = 10.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The 100dp corner radius is larger than half the 60dp box, so the corners are clamped and
        // the clip becomes a full circle. fillMaxSize makes the image fill that box.
        val modifier = Modifier.fillMaxSize()
            .clip(RoundedCornerShape(100.dp))

        // The black circular background shows through wherever the image is transparent or does
        // not reach the circle's edge.
        Box(
            modifier = Modifier.size(60.dp).background(color = Color.Black, RoundedCornerShape(100.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // FillBounds stretches the picture to exactly 60×60dp, ignoring its aspect ratio, so
            // non-square images are distorted rather than cropped. A null title falls back to an
            // empty description.
            Image(
                painter = painterResource(item.image),
                contentDescription = item.title ?: "",
                modifier = modifier,
                contentScale = ContentScale.FillBounds,
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) gives the text column all the width left after the 60dp avatar and the 10dp
        // spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The name takes the free width, pushing the star icon and rating to the right
                // edge. The name has no line limit, so a long name wraps while the rating stays on
                // one line.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "ABC Handyman",
                    style = bold(TextSize17()),
                    color = textColor2E2E2E,
                )

                Image(
                    painter = painterResource(resource = Res.drawable.ic_start_request),
                    contentDescription = "",
                )

                Spacer(modifier = Modifier.width(2.dp))

                // One line with an ellipsis keeps a long rating from wrapping under the star.
                Text(
                    text = "4.6",
                    style = bold(TextSize12()),
                    color = textColor2E2E2E,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            Spacer(modifier = Modifier.height(5.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(resource = Res.drawable.ic_price_label),
                    contentDescription = "",
                )

                Spacer(modifier = Modifier.width(2.dp))

                // The price fills the width after the label icon and is kept to one line, so a
                // long amount is cut with an ellipsis instead of growing the card.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "360.00",
                    style = bold(TextSize16()),
                    color = primaryColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

        }

    }
}
