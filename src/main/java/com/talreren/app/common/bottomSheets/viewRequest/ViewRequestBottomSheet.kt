/*
 * Renders a full-height modal bottom sheet that lists request cards, each with an avatar, a name,
 * a rating, a price and an Accept button. ViewRequestBottomSheet builds a fixed list of four
 * entries and draws one ViewRequestItem for each. Every card's Accept tap goes unchanged to the
 * single onAccept callback, so the caller cannot tell which card was tapped. Both the swipe or
 * scrim dismissal and the close icon call commonInterface.closeSheet, so the caller decides when
 * the sheet leaves the screen.
 */
package com.talreren.app.common.bottomSheets.viewRequest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.mainScreen.subScreens.myRequests.MyRequestDummyData
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize17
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
import rennodor.composeapp.generated.resources.ic_price_label
import rennodor.composeapp.generated.resources.ic_start_request
import org.jetbrains.compose.resources.painterResource

/**
 * Holds no state of its own beyond the sheet state and scroll state it remembers; all dismissal
 * and acceptance is handed to the two parameters.
 */
@Composable
fun ViewRequestBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    onAccept: () -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight to its expanded height with no
    // half-height stop, so the user reaches the rest of the list by scrolling the column rather
    // than by dragging the sheet.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Placeholder requests shown in the sheet
    val list = ArrayList<MyRequestDummyData>().apply {
        // Not wrapped in remember, so the same four entries are rebuilt on every recomposition.
        // The image for dummy_profile_2 appears in both the second and fourth positions.
        add(MyRequestDummyData(Res.drawable.dummy_profile_1, "", ""))
        add(MyRequestDummyData(Res.drawable.dummy_profile_2, "", ""))
        add(MyRequestDummyData(Res.drawable.dummy_profile_3, "", ""))
        add(MyRequestDummyData(Res.drawable.dummy_profile_2, "", ""))
    }
    // onDismissRequest only notifies the interface, so the sheet stays until the caller stops
    // composing it. The zero corner radius and the empty dragHandle lambda give square edges with
    // no grab bar. Bottom padding of 0.dp leaves the layout unchanged.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 0.dp),

        sheetState = sheetState,
        shape = RoundedCornerShape(0.dp),
        containerColor = Color.White,
        tonalElevation = 16.dp,
        dragHandle = {},
    ) {
        // verticalScroll lets the column grow taller than the sheet. All cards are composed at
        // once inside it, not lazily.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // width(0.dp) with weight(1f) gives the title all the space left after the close
                // icon, which keeps the icon pinned to the right edge.
                Text(
                    text = "View Requests (05)",
                    modifier = Modifier.width(0.dp).weight(1f),
                    color = textColor2E2E2E,
                    style = TextSize17().bold()
                )
                // The close icon calls the same closeSheet as onDismissRequest, so both exits
                // behave the same way.
                Image(
                    painter = painterResource(Res.drawable.ic_close_bottom_sheet),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        commonInterface.closeSheet()
                    }
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Each card's callback calls onAccept with no argument, so the entry is not passed on.
            // A 10.dp spacer follows each card, and the extra 10.dp after the loop gives 20.dp
            // below the last card.
            list.forEach {
                ViewRequestItem(it, viewRequestCallback = {
                    onAccept.invoke()
                })
                Spacer(modifier = Modifier.height(10.dp))
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * Reads only item.image and item.title from the item. The name, rating, price and button label are
 * fixed text.
 */
@Composable
fun ViewRequestItem(
    item: MyRequestDummyData,
    viewRequestCallback: () -> Unit
) {
    // Modifier order matters here. The first horizontal padding sits outside the background and
    // border, which gives a 10.dp gap from the sheet edges. The later 10.dp padding sits inside
    // the border as inner spacing. If they were swapped, the card would be painted edge to edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .background(
                itemBackground,
                RoundedCornerShape(10.dp)
            )
            .border(
                1.dp, strokeColorA3E2D0, RoundedCornerShape(10.dp)
            )
            .padding(
                horizontal = 10.dp, vertical = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 100.dp corner radius is more than half of the 60.dp side, so the black background and
        // the clipped image both draw as a circle.
        Box(
            modifier = Modifier
                .width(60.dp)
                .height(60.dp)
                .background(Color.Black, shape = RoundedCornerShape(100.dp))
        ) {
            // FillBounds stretches the image to 60 by 60 without keeping its aspect ratio. A null
            // title gives an empty description.
            Image(
                painter = painterResource(item.image),
                contentDescription = item.title ?: "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(100.dp)),
                contentScale = ContentScale.FillBounds,
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Zero width with weight(1f) gives the text column whatever width is left after the 60.dp
        // avatar and the 10.dp spacer.
        Column(
            modifier = Modifier.width(0.dp).weight(1f)
        ) {
            // With top alignment, the star and rating stay level with the name's first line if the
            // name wraps. The rating alone is limited to one line with an ellipsis.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                androidx.compose.material3.Text(
                    text = "ABC Handyman", modifier = Modifier.width(0.dp).weight(1f),
                    color = textColor2E2E2E,
                    style = TextSize17().bold()
                )
                Image(
                    painter = painterResource(Res.drawable.ic_start_request),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.width(2.dp))
                androidx.compose.material3.Text(
                    text = "4.6",
                    color = textColor2E2E2E,
                    style = TextSize12().bold(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_price_label),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The price fills the remaining width and is cut off with an ellipsis, so a long
                // value cannot push the Accept button out of the row.
                androidx.compose.material3.Text(
                    text = "360.00",
                    modifier = Modifier.width(0.dp).weight(1f),
                    color = primaryColor,
                    style = TextSize16().bold(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The border has the same color as the background, so it adds a 1.dp edge of the
                // same fill. The whole box is tappable, including the text's 10 by 5 dp padding.
                Box(
                    modifier = Modifier
                        .background(
                            primaryColor, RoundedCornerShape(4.dp)
                        )
                        .border(
                            1.dp, primaryColor, RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            viewRequestCallback.invoke()
                        }
                ) {
                    androidx.compose.material3.Text(
                        text = "Accept",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        color = white,
                        style = TextSize12().bold(),
                    )
                }
            }
        }
    }
}
