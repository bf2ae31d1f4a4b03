/*
 * Shows a bottom sheet that asks the user to confirm a service is finished, with a bold question,
 * an explanation and two buttons. Its content sits inside BaseBottomSheet, and button taps go to
 * the caller's BottomSheetCommonInterface: "Not Yet" closes the sheet and "Confirm" calls
 * moveNextScreen. The explanation comes from createFeedbackText, which bolds the company name
 * inside a fixed sentence. The sheet's own close action is passed back to the caller through a
 * separate anonymous interface object.
 */
package com.talreren.app.common.bottomSheets.userWorkCompleteConfirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.bold
import com.talreren.app.theme.textColor2E2E2E

@Composable
fun UserWorkCompleteConfirmSheet(
   commonInterface: BottomSheetCommonInterface,
) {
   // The empty string is a positional argument mixed among named ones, so Kotlin accepts it only
   // while it stays in the third parameter slot, right after title.
   BaseBottomSheet(
       showCloseButton = true,
       title = "Work Completion Confirmation",
       "",
       content = {
           Column(
               modifier = Modifier.fillMaxWidth(),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.CenterHorizontally
           ) {
               Text(
                   text = buildAnnotatedString{
                       append("Is the work completed?")
                       // The trailing newline adds an empty line under the question, so the
                       // visible gap is larger than the 12dp spacer alone.
                       append('\n')
                   },
                   modifier = Modifier,
                   color = blackColor2E,
                   textAlign = TextAlign.Center,
                   style = TextSize22().bold()
               )
               Spacer(Modifier.height(12.dp))

               // The company name is a fixed literal here, so every caller sees the same name in
               // the sentence.
               Text(
                   text = createFeedbackText("ABC Handyman"),
                   color = textColor2E2E2E,
                   textAlign = TextAlign.Center,
                   style = TextSize13()

               )

               Spacer(Modifier.height(25.dp))

               Row(
                   modifier = Modifier
                       .fillMaxWidth()
                       .padding(horizontal = 10.dp),
                   horizontalArrangement = Arrangement.spacedBy(7.dp),
                   verticalAlignment = Alignment.Top
               ) {
                   // Zero width plus weight splits the leftover row width 1.1 to 2; for a 300dp
                   // row, 20dp padding and the 7dp gap leave 273dp, giving about 96.9dp and
                   // 176.1dp.
                   Box(
                       modifier = Modifier
                           .width(0.dp)
                           .weight(1.1f),
                       contentAlignment = Alignment.TopStart
                   ) {
                       CancelButton(
                           text = "Not Yet",
                           onClick = { commonInterface.closeSheet() }
                       )
                   }
                   Box(
                       modifier = Modifier
                           .width(0.dp)
                           .weight(2f),
                       contentAlignment = Alignment.TopStart
                   ) {
                       MainButton(
                           text = "Confirm",
                           onClick = { commonInterface.moveNextScreen() }
                       )
                   }
               }
           }
       },
       commonInterface = object : BottomSheetCommonInterface {
           // Only closing is passed back here; moveNextScreen reaches the caller only through the
           // Confirm button.
           override fun closeSheet() {
               commonInterface.closeSheet()
           }
       }
   )
}

/**
 * Only the name gets a bold span; the rest takes the Text style. The lead-in is 29 characters, so
 * a two-letter name is bold over offsets 29 to 31.
 */
fun createFeedbackText(companyName: String) = buildAnnotatedString {
   append("You’re about to confirm that ")
   withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
       append(companyName)
   }
   append(" has completed the service. After confirmation, this booking will be closed and payment will be settled.")
}
