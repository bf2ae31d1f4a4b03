/*
 * Builds the list of payment choices offered to the user and draws one selectable row for each.
 * getAllPaymentMethods always returns the card option first, followed by exactly one wallet chosen
 * by platform. A caller renders each entry with PaymentOption and decides which entry is selected,
 * because the row keeps no selection state of its own.
 */
package com.talreren.app.common.dialogue.paymentType

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.platform
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.unselectedColor
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.apple_pay
import rennodor.composeapp.generated.resources.ic_card_option
import rennodor.composeapp.generated.resources.ic_google
import org.jetbrains.compose.resources.painterResource

fun getAllPaymentMethods(): ArrayList<SinglePaymentMethod> {
    val list = ArrayList<SinglePaymentMethod>()
    // The card option is always at index 0 with id "1", whatever the platform.
    list.add(SinglePaymentMethod("1", Res.drawable.ic_card_option, "Debit / Credit Card"))

    // Only one wallet is ever added (Apple Pay with id "4" on iOS, Google Pay with id "5"
    // elsewhere), so the list always holds two entries.
    if (platform.isIOS())
        list.add(SinglePaymentMethod("4", Res.drawable.apple_pay, "Apple Pay"))
    else
        list.add(SinglePaymentMethod("5", Res.drawable.ic_google, "Google Pay"))


    return list
}


@Composable
fun PaymentOption(
    singlePaymentMethod: SinglePaymentMethod,
    isSelected: Boolean,
    onClick: (singlePaymentMethod: SinglePaymentMethod) -> Unit
) {
    // Both the row and the radio button call onClick with the same method, so a tap anywhere on
    // the row selects it.
    Row(
        modifier = Modifier.fillMaxWidth().clickable {
            onClick(singlePaymentMethod)
        }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // The checked state comes only from isSelected, so the button changes only when the caller
        // updates its state and recomposes.
        RadioButton(selected = isSelected, onClick = {
            onClick(singlePaymentMethod)
        }, modifier = Modifier.size(20.dp), colors = RadioButtonDefaults.colors(
            selectedColor = Color.Red, unselectedColor = unselectedColor
        )
        )

        Spacer(modifier = Modifier.width(14.dp))

        // The icon has no content description, so screen readers rely on the title text beside it.
        Image(
            painterResource(singlePaymentMethod.icondID),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )

        Spacer(modifier = Modifier.width(14.dp))

        Text(handleNull(singlePaymentMethod.title), color = unselectedColor, style = TextSize14())
    }
}
