/*
 * Shows a bottom sheet where an offer price is typed and a quotation upload field is shown, then
 * either closes the sheet or moves on through the caller's BottomSheetCommonInterface.
 * OfferBottomSheet wraps everything in BaseBottomSheet and holds the typed price in local Compose
 * state. Only two signals leave the sheet: Cancel and the sheet's own close both call closeSheet,
 * and Submit Offer hands the typed price to counterOfferValidator.
 */
package com.talreren.app.common.bottomSheets.offerSheet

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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.common.CancelButton
import com.talreren.app.common.ClickableSimpleFieldWithOutIcon
import com.talreren.app.common.MainButton
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.bottomSheets.BaseBottomSheet
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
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
fun OfferBottomSheet(
    commonInterface: BottomSheetCommonInterface,
) {

    // The typed price is kept as a String and survives recomposition through remember. It resets
    // to empty each time the sheet leaves and re-enters composition, and Submit Offer hands it on.
    var offerPrice by remember { mutableStateOf("") }

    BaseBottomSheet(
        showCloseButton = true,
        title = "Make an Offer", subTitle = "",
        commonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }

        }
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The appended "\n" adds an empty line under the heading, which widens the gap before
            // the 12.dp spacer.
            Text(
                buildAnnotatedString {
                    append("Send quotation to customer")
                    append("\n")
                },
                modifier = Modifier,
                color = blackColor2E,
                textAlign = TextAlign.Center,
                style = TextSize22(),
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                "Offering Price",
                modifier = Modifier.fillMaxWidth(),
                color = textColor2E2E2E,
                textAlign = TextAlign.Start,
                style = TextSize14().bold()
            )

            Spacer(modifier = Modifier.height(5.dp))

            // Every keystroke replaces offerPrice with the field's new text, so the field always
            // shows the latest state value. KeyboardType.Number only chooses the on-screen
            // keyboard.
            SimpleInputFieldWithOutIcon(
                value = offerPrice,
                hint = "Enter your offer amount",
                onValueChange = { text -> offerPrice = text },
                keyboardType = KeyboardType.Number
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                "Quotation",
                modifier = Modifier.fillMaxWidth(),
                color = textColor2E2E2E,
                textAlign = TextAlign.Start,
                style = TextSize14().bold()
            )

            Spacer(modifier = Modifier.height(5.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The input is fixed at "" and both callbacks do nothing, so this field shows only
                // its label and upload icon.
                ClickableSimpleFieldWithOutIcon(
                    value = "",
                    placeholder = "Upload Quotation ",
                    icon = Res.drawable.ic_cloude_upload,
                    iconColor = primaryColor,
                    onClick = {}
                )

                // This Text comes from material3, unlike the material Text used elsewhere in the
                // sheet. It sits 10.dp below the upload field because of the column's spacedBy.
                androidx.compose.material3.Text(
                    "Upload files (image,video,PDF)",
                    color = black3F3F3F.copy(alpha = .7F),
                    style = TextSize12(),
                )


            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                "This amount will be sent to the customer for approval. Once accepted, the booking will be confirmed.",
                modifier = Modifier,
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
                style = TextSize13(),
            )

            Spacer(modifier = Modifier.height(25.dp))

            // The 10.dp horizontal padding and the 7.dp gap are taken from the width before the
            // weights share out the rest. On a 360.dp row that leaves 333.dp, so Cancel gets about
            // 118.dp (1.1/3.1) and Submit gets about 215.dp (2.0/3.1).
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top
            ) {

                // width(0.dp) together with weight makes the box's size come from the weight share
                // alone, not from the button's content.
                Box(
                    modifier = Modifier.width(0.dp).weight(weight = 1.1F),
                    contentAlignment = Alignment.TopStart
                ) {

                    CancelButton(
                        text = "Cancel",
                        onClick = {
                            commonInterface.closeSheet()
                        }
                    )
                }

                Box(
                    modifier = Modifier.width(0.dp).weight(weight = 2.0F),
                    contentAlignment = Alignment.TopStart
                ) {

                    // Submit calls counterOfferValidator on the caller's interface directly, not
                    // through the wrapper object passed to BaseBottomSheet.
                    MainButton(
                        text = "Submit Offer",
                        onClick = {
                            commonInterface.counterOfferValidator(offerPrice)
                        }
                    )
                }
            }

        }

    }

}
