/*
 * Draws the content of a bottom sheet for filtering by date range and sends its user actions to
 * the BottomSheetDateRange passed in. Inside FilterDateRangeBottomSheet, a column holds a title
 * row with a close icon, then a row with "From" and "To" boxes, then a Submit button. The sheet's
 * own close callback and the close icon both call closeSheet, so either way of dismissing takes
 * the same path. Submit calls dateRangeSubmit without passing any values from this composable, and
 * the From/To boxes show only the fixed hint "Choose".
 */
package com.talreren.app.common.bottomSheets.filterDateRange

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.bottomSheets.BottomSheetDateRange
import com.talreren.app.common.bottomSheets.FilterDateRangeBottomSheet
import com.talreren.app.common.MainButton
import com.talreren.app.common.roundedShapeForInput6
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_notification_close
import org.jetbrains.compose.resources.painterResource

/**
 * The composable keeps no state of its own; every action is forwarded to bottomSheetDateRange.
 */
@Composable
fun FilterDateRangeBottomFlow(bottomSheetDateRange: BottomSheetDateRange) {

    // An anonymous BottomSheetCommonInterface adapts the sheet's close request to
    // bottomSheetDateRange.closeSheet, the same call the close icon makes.
    FilterDateRangeBottomSheet(
        sheetCommonListener = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                bottomSheetDateRange.closeSheet()
            }
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The title and close icon share one Box so the title can stay centred across the full
            // width while the icon sits at the end edge on top of the same row.
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spaceBetweenFields)) {

                Text(
                    text = "Filter date range",
                    modifier = Modifier.align(Alignment.Center).onClicked {  },
                    color = white,
                    textAlign = TextAlign.Center,
                    style = bold(TextSize18())
                )

                // The icon is 30dp square and aligned CenterEnd, inside the Box's horizontal
                // padding of spaceBetweenFields.
                Image(
                    painter = painterResource(Res.drawable.ic_notification_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(30.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // With indication set to null the tap shows no ripple, and remember
                            // keeps a single MutableInteractionSource across recompositions.
                            bottomSheetDateRange.closeSheet()
                        }
                )
            }

            Spacer(modifier = Modifier.height(30.dp))

            // The two columns are split by a fixed 15dp gap and aligned to each other's vertical
            // centre.
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically){

                // Width 0 plus weight 1f gives both columns equal shares of the space left after
                // the gap, e.g. a 345dp row gives (345 - 15) / 2 = 165dp each.
                Column(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){

                    androidx.compose.material3.Text("From", color = white, style = Medium(TextSize13())
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // Clipping with the same shape before the background and border draws keeps
                    // all three on the same 34dp-high rounded outline.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(34.dp)
                        .clip(roundedShapeForInput6)
                        .background(inputFieldBackColor, roundedShapeForInput6)
                        .border(1.dp, inputBorderColorActive, roundedShapeForInput6),
                        contentAlignment = Alignment.CenterStart){
                        // The hint is inset 15dp from the start edge, and no click handler is
                        // attached to this box.
                        androidx.compose.material3.Text(text = "Choose", color = hintTextColor, style = TextSize15(), modifier = Modifier.padding(start = 15.dp))

                    }

                }

                // Same layout as the "From" column, so the two fields stay the same width and
                // height.
                Column(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){

                    androidx.compose.material3.Text("To", color = white, style = Medium(TextSize13())
                    )

                    Spacer(modifier = Modifier.height(10.dp))


                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(34.dp)
                        .clip(roundedShapeForInput6)
                        .background(inputFieldBackColor, roundedShapeForInput6)
                        .border(1.dp, inputBorderColorActive, roundedShapeForInput6),
                        contentAlignment = Alignment.CenterStart){
                        androidx.compose.material3.Text(text = "Choose", color = hintTextColor, style = TextSize15(), modifier = Modifier.padding(start = 15.dp))

                    }

                }


            }

            Spacer(modifier = Modifier.height(25.dp))

            // dateRangeSubmit is the only call this composable makes apart from closeSheet.
            MainButton(text = "Submit", onClick = {
                bottomSheetDateRange.dateRangeSubmit()
            })


            // Bottom padding matches the title row's horizontal inset of spaceBetweenFields.
            Spacer(modifier = Modifier.height(spaceBetweenFields))

        }
    }
}
