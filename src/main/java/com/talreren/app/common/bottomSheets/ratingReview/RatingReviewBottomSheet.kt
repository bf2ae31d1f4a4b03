/*
 * Shows a bottom sheet that asks the user to rate a service from one to five stars and offers to
 * skip or submit. The selected star count lives in local Compose state, and each tap on a star
 * rewrites it, which recolours the row on recomposition. Closing and submitting are passed on to
 * the caller's BottomSheetCommonInterface. createFeedbackText builds the prompt, with the company
 * name in bold.
 */
package com.talreren.app.common.bottomSheets.ratingReview

import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.talreren.app.common.CancelButton
import com.talreren.app.common.MainButton
import com.talreren.app.common.bottomSheets.BaseBottomSheet
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.bold
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.grayDADADA
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.textColor2E2E2E

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_rating

import org.jetbrains.compose.resources.painterResource

@Composable
fun RatingReviewBottomSheet(commonInterface: BottomSheetCommonInterface) {
    // Zero means no star is chosen yet, so every star starts grey; remember keeps the value across
    // recompositions of this sheet.
    var rating by remember { mutableStateOf(0) }
    BaseBottomSheet(
        showCloseButton = true,
        title = "Give Us Review & Rating",
        "",
        commonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }
        }, content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Text(
                    text = buildAnnotatedString {
                        append("How was your experience?")
                        // The trailing newline adds an empty line under the heading, which gives
                        // extra space before the stars.
                        append("\n")
                    }, color = blackColor2E, textAlign = TextAlign.Center, style = bold(TextSize22())
                )


                Spacer(modifier = Modifier.height(12.dp))

                Box(
                    modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Stars whose zero-based index is below rating are tinted with the primary
                        // colour. For example, with rating 3, indexes 0, 1 and 2 are coloured and
                        // 3 and 4 stay grey.
                        repeat(5) { index ->
                            val color = if (index < rating) primaryColor else grayDADADA
                            // indication = null drops the press ripple, so the tint change is the
                            // only feedback a tap gives.
                            Image(
                                painter = painterResource(Res.drawable.ic_rating),
                                contentDescription = null,
                                modifier = Modifier.size(40.dp).clickable(
                                    indication = null, interactionSource = remember {
                                        // Each star remembers its own interaction source, keyed by
                                        // its position inside repeat.
                                        MutableInteractionSource()
                                    }, onClick = remember(index) { { rating = index + 1 } }),
                                colorFilter = ColorFilter.tint(color)
                            )
                        }
                    }

                }

                Spacer(
                    modifier = Modifier.height(25.dp)
                )
                Text(
                    modifier = Modifier,
                    text = createFeedbackText("ABC Handyman"),
                    color = textColor2E2E2E,
                    textAlign = TextAlign.Center,
                    style = TextSize13()
                )
                Spacer(
                    modifier = Modifier.height(25.dp)
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(7.dp)
                ) {


                    // A zero base width lets the weights split the width left after the 7dp gap.
                    // At 1.1 against 2, Not Yet gets about 35% and Submit about 65%.
                    Box(
                        modifier = Modifier.width(0.dp).weight(1.1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Not Yet calls the outer interface directly and does not go through the
                        // forwarding object passed to BaseBottomSheet.
                        CancelButton(text = "Not Yet", onClick = {
                            commonInterface.closeSheet()
                        })
                    }
                    Box(
                        modifier = Modifier.width(0.dp).weight(2f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Submit calls moveNextScreen on the caller's interface, and the chosen
                        // rating is not part of that call.
                        MainButton(
                            text = "Submit",
                            onClick = {
                                commonInterface.moveNextScreen()
                            },

                            )
                    }


                }
            }
        }
    )
}


/**
 * Puts companyName between two plain-text runs and sets only the name in bold, using withStyle. An
 * empty name leaves the two runs joined with just the surrounding spaces between them.
 */
fun createFeedbackText(companyName: String): AnnotatedString {
    return buildAnnotatedString {
        append("Please rate ")
        withStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold)
        ) {
            append(companyName)
        }
        append(" and share a short review. Your feedback helps us improve and helps others choose the best service.")
    }
}
