/*
 * Renders the first step of the redeem flow: the offer headline, a subheading, a terms card, a
 * bill amount field and a button that requests a redemption code. The composable emits its
 * children with no container of its own, so the caller's layout arranges them. The typed amount
 * lives in the view model's amountText, and the field reads and writes that same property.
 * Pressing the button hands the amount to submitStepOne, which checks it and requests the code.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.common.MainButton
import com.talreren.app.common.SimpleNumericInputFieldWithoutIcon
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.home.fromOfferTypeToText
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize26
import com.talreren.app.theme.bold
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import kotlinx.coroutines.launch

@Composable
fun GenerateCodeStepOne(
    qrScreenData: QrScreenData,
    redeemCodeViewModel: RedeemCodeViewModel
) {
    // current can be null where no software keyboard controller is provided, so the hide call
    // below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This scope is tied to the composition, so work launched from the button is cancelled once
    // this step leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    Spacer(modifier = Modifier.height(30.dp))
    // The headline text is derived from offerType and discountedValue together, so both must be
    // set for it to read correctly.
    Text(
        text = qrScreenData.offerType.fromOfferTypeToText(qrScreenData.discountedValue),
        color = redEC1313,
        style = TextSize26().bold()
    )
    Spacer(modifier = Modifier.height(18.dp))
    Text(
        text = qrScreenData.subHeading,
        modifier = Modifier.padding(horizontal = 20.dp),
        color = hintTextColor,
        textAlign = TextAlign.Center,
        lineHeight = 23.sp,
        style = TextSize13()
    )
    Spacer(modifier = Modifier.height(20.dp))

    // Terms and conditions card
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(strokeColor262626.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(15.dp)
    ) {
        Text(
            text = "Terms & Conditions",
            color = hintTextColor,
            style = TextSize12()
        )
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = qrScreenData.termsAndConditions.handleNull(),
            color = textColorFAFAFA,
            lineHeight = 18.sp,
            style = TextSize12()
        )
    }

    Spacer(modifier = Modifier.height(30.dp))
    Text(
        text = "Total Bill Amount (inc. VAT)",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = white,
        style = TextSize13().Medium()
    )
    Spacer(modifier = Modifier.height(12.dp))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        // The field shows amountText and hands every edit to the trailing lambda, which decides
        // whether to store it.
        SimpleNumericInputFieldWithoutIcon(
            redeemCodeViewModel.amountText,
            hint = "\u00a3 0.00"
        ) {
            // Accept only numbers or an empty field
            if (it.toDoubleOrNull() != null || it.isBlank()) {
                // An edit is stored only if it parses as a Double or is blank: "12.5" is kept, ""
                // clears the field, and "12.5a" is dropped so the field stays at "12.5".
                redeemCodeViewModel.amountText = it
            }
        }
    }
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = "Enter the total bill amount before applying the discount",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = hintTextColor,
        style = TextSize11()
    )
    Spacer(modifier = Modifier.height(25.dp))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        MainButton(
            text = "Generate Redemption Code",
            onClick = {
                coroutineScope.launch {
                    // submitStepOne hides the keyboard, checks the amount and then requests the
                    // code; each tap launches its own coroutine.
                    submitStepOne(keyboardController, redeemCodeViewModel, qrScreenData)
                }
            }
        )
    }
}
