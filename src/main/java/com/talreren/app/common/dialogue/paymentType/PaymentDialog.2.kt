/*
 * Shows one saved card as a selectable payment row, builds the label text for a card and decides
 * what confirming a selection does. paymentDoneHandler looks up the selected id in the card list
 * and then either passes that card to onDone, asks for a new card through onAddCard, or raises an
 * alert through onAlertMessageChange. CardPaymentOption draws one row using cardDisplayLabel. The
 * caller owns the selection, passing isSelected in and receiving taps through onClick.
 */
package com.talreren.app.common.dialogue.paymentType

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.unselectedColor
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.credit_card_icon
import org.jetbrains.compose.resources.painterResource

private val PaymentRadioAccent = Color.Red

// Hands the selected card to onDone; with no cards asks to add one, otherwise shows an alert.
fun paymentDoneHandler(
    cards: List<CardsAPIResponse.Card>,
    selectedId: String,
    onAlertMessageChange: (String) -> Unit,
    onAddCard: (Boolean) -> Unit,
    onDone: (CardsAPIResponse.Card) -> Unit,
) {
    // If several cards share the id, the first one wins. An id that is not in the current list
    // gives null and falls through to the checks below.
    val selectedCard = cards.firstOrNull { it.id == selectedId }
    if (selectedCard != null) {
        onDone(selectedCard)
    } else if (cards.isEmpty()) {
        onAddCard(true)
    } else {
        onAlertMessageChange("Please select a card.")
    }
}
/**
 * For brand "visa" and last4 "4242" this gives "Visa •••• 4242". With only last4 it gives "••••
 * 4242", and with neither it gives "Card".
 */
fun cardDisplayLabel(card: CardsAPIResponse.Card): String {
    // Only the first character is uppercased, so "VISA" or "mastercard" keep the rest of their
    // letters as they are.
    val brand = handleNull(card.cardBrand).replaceFirstChar { it.uppercase() }
    val last4 = handleNull(card.cardLast4)
    return when {
        brand.isNotEmpty() && last4.isNotEmpty() -> "$brand •••• $last4"
        last4.isNotEmpty() -> "•••• $last4"
        brand.isNotEmpty() -> brand
        else -> "Card"
    }
}
@Composable
fun CardPaymentOption(
    card: CardsAPIResponse.Card,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Both the row and the radio button call the same onClick, so a tap anywhere on the row
    // reports the same selection.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = isSelected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = PaymentRadioAccent, unselectedColor = unselectedColor),
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(14.dp))
        Image(
            painter = painterResource(Res.drawable.credit_card_icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(14.dp))
        // The weight lets the text column take whatever width is left after the fixed 20 dp icons
        // and 14 dp spacers.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = cardDisplayLabel(card),
                color = unselectedColor,
                style = TextSize14(),
            )
            // Blank or null parts are dropped. Month "12" and year "2027" give "12/2027", while a
            // blank month leaves just "2027".
            val expiry = listOfNotNull(card.cardExpMonth, card.cardExpYear)
                .filter { it.isNotBlank() }
                .joinToString("/")
            // The second line appears only when there is an expiry or isDefault equals the string
            // "1".
            if (expiry.isNotEmpty() || card.isDefault == "1") {
                val meta = buildString {
                    if (expiry.isNotEmpty()) append("Expires $expiry")
                    if (card.isDefault == "1") {
                        // The separator is added only after an expiry, giving "Expires 12/2027  •
                        // Default" or just "Default".
                        if (isNotEmpty()) append("  •  ")
                        append("Default")
                    }
                }
                Text(text = meta, color = hintTextColor, style = TextSize11())
            }
        }
    }
}
