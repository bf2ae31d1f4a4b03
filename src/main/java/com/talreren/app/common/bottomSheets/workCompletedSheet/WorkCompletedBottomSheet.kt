/*
 * Shows a bottom sheet where work is confirmed as completed, built on BaseBottomSheet with a
 * titled header and a centred column of content. The sheet has a notes field, an upload row with
 * its caption, an explanatory paragraph, and a Cancel and Submit button pair. The notes text lives
 * in this composable's remembered state. Both close paths, the sheet's own and Cancel, end in
 * the caller's closeSheet. Submit hands the notes to moveToNewScreen, so the caller decides
 * what happens next.
 */
package com.talreren.app.common.bottomSheets.workCompletedSheet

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.common.CancelButton
import com.talreren.app.common.ClickableSimpleFieldWithOutIcon
import com.talreren.app.common.MainButton
import com.talreren.app.common.bottomSheets.BaseBottomSheet
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.descriptionField
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.black3F3F3F
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.bold
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.textColor2E2E2E

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_cloude_upload

@Composable
fun WorkCompletedBottomSheet(commonInterface: BottomSheetCommonInterface) {
    // Remembered state starts empty and survives recomposition, but it resets whenever the sheet
    // leaves composition and is shown again.
    var desc by remember { mutableStateOf("") }

    BaseBottomSheet(
        showCloseButton = true,
        title = "Work Completion",
        subTitle = "",
        commonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }
        }
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                buildAnnotatedString {
                    // appendLine adds a trailing newline, so the title occupies an extra empty
                    // line of height above the 12dp spacer.
                    appendLine("Confirm work completion")
                },
                modifier = Modifier,
                color = blackColor2E,
                textAlign = TextAlign.Center,
                style = TextSize22()
            )
            Spacer(Modifier.height(12.dp))

            // Description Field
            Text(
                "Want to share important details?",
                modifier = Modifier.fillMaxWidth(),
                color = textColor2E2E2E,
                textAlign = TextAlign.Start,
                style = bold(TextSize14())
            )
            Spacer(Modifier.height(5.dp))
            // This is a controlled field. onValueChange writes into desc, and recomposition passes
            // the new value back as description. Without the write-back, typed text would never
            // appear.
            descriptionField(
                hint = "Write completion notes, materials used, info, etc.",
                value = desc,
                onValueChange = { desc = it },
                height = 145.dp
            )
            Spacer(Modifier.height(12.dp))
            // spacedBy puts 10dp between the upload field and its caption, and both are aligned to
            // the start edge.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ClickableSimpleFieldWithOutIcon(
                    "",
                    "Upload photos or videos",
                    Res.drawable.ic_cloude_upload,
                    {},
                    iconColor = primaryColor,
                    onClick = {}
                )
                androidx.compose.material3.Text(
                    "Upload files (image,video,PDF)",
                    color = black3F3F3F.copy(alpha = 0.7f),
                    style = TextSize12(),
                )
            }

            Spacer(Modifier.height(16.dp))

            Text(
                "Please attach final work photos and share completion details. This will be sent to the customer for confirmation. Once approved, the booking will be marked as completed.",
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
                verticalAlignment = Alignment.Top,
            ) {

                // Because of width(0.dp) plus weight, the two boxes split whatever width remains
                // after the 7dp gap in a 1.1 to 2.0 ratio. For example, 317dp of inner width
                // leaves 310dp, which gives 110dp for Cancel and 200dp for Submit.
                Box(
                    Modifier.width(0.dp).weight(1.1f)
                ) {
                    // Cancel calls the caller's closeSheet directly, matching the sheet's own
                    // close path.
                    CancelButton(text = "Cancel", onClick = {
                        commonInterface.closeSheet()
                    })

                }
                Box(
                    Modifier.width(0.dp).weight(2.0f)
                ) {
                    // The trailing lambda is the click handler. It does not close the sheet
                    // itself, so any dismissal after submitting is left to the caller's
                    // moveToNewScreen.
                    MainButton(
                        text = "Submit for Confirmation"
                    ) {
                        commonInterface.moveToNewScreen(desc)
                    }
                }
            }
        }

    }
}
