/*
 * Renders one payment choice as a tappable row of icon and label, and builds the platform-specific
 * list of choices shown to the user. loadAllPaymentMethods creates a new list on each call, and
 * getDefaultPaymentMethods takes its first entry, so the order of that list decides the default.
 * The view keeps no state of its own: it hands the tapped option back through clicked, so the
 * caller tracks the choice.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource

import com.talreren.app.getPlatform
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.boldLight
import com.talreren.app.theme.spaceBetweenFields

import rennodor.composeapp.generated.resources.card
import rennodor.composeapp.generated.resources.cash_payment
import rennodor.composeapp.generated.resources.google
import rennodor.composeapp.generated.resources.Res

@Composable
fun SinglePaymentOptionView(
    singlePaymentOption: SinglePaymentOption,
    isSelected: Boolean,
    clicked: (SinglePaymentOption) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clickable comes before padding, so the touch area covers the padded space as well as the
        // icon and text.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable {
                    clicked(singlePaymentOption)
                }
                .padding(horizontal = spaceBetweenFields, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets this inner row fill the full width of the outer row.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(spaceBetweenFields),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Type "5" (Google Pay) uses a taller, cropped icon
                if (singlePaymentOption.type == "5") {
                    Image(
                        painter = painterResource(singlePaymentOption.icon),
                        contentDescription = singlePaymentOption.paymentType,
                        modifier = Modifier.height(40.dp).width(42.dp),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Other types draw at 30dp with the default Fit scaling, so the whole icon
                    // stays visible within the 42dp width.
                    Image(
                        painter = painterResource(singlePaymentOption.icon),
                        contentDescription = singlePaymentOption.paymentType,
                        modifier = Modifier.height(30.dp).width(42.dp)
                    )
                }
                // weight(1f) gives the label the width left after the icon, so long names wrap
                // instead of widening the row.
                Text(
                    text = handleNull(singlePaymentOption.paymentType),
                    modifier = Modifier.weight(1f),
                    style = boldLight(TextSize16())
                )
            }
        }


    }
}

/**
 * Android gets three options and iOS gets two, without Google Pay. Card and Cash share type "1",
 * so only type "5" changes how the icon is drawn.
 */
fun loadAllPaymentMethods(): ArrayList<SinglePaymentOption> {
    if (getPlatform().isIOS()) {
        return arrayListOf(
            SinglePaymentOption("Debit/Credit Card", Res.drawable.card, "1"),
            SinglePaymentOption("Cash", Res.drawable.cash_payment, "1"),
        )
    } else {
        return arrayListOf(
            SinglePaymentOption("Debit/Credit Card", Res.drawable.card, "1"),
            SinglePaymentOption("Google Pay", Res.drawable.google, "5"),
            SinglePaymentOption("Cash", Res.drawable.cash_payment, "1"),
        )
    }

}

/**
 * first() cannot throw because both lists are non-empty, so Debit/Credit Card is the default on
 * every platform.
 */
fun getDefaultPaymentMethods(): SinglePaymentOption {
    return loadAllPaymentMethods().first()
}
