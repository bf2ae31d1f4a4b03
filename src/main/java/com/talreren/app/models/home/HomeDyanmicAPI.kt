/*
 * Turns a raw offer-type code into the badge text shown for a discount, using the discount value
 * where the type needs one.
 */
package com.talreren.app.models.home

import androidx.compose.ui.text.buildAnnotatedString
import com.talreren.app.extensionFunctions.addCurrency
import com.talreren.app.extensionFunctions.handleNull

fun String.fromOfferTypeToText(discountValue: String?) = buildAnnotatedString {
    // Matching is exact on the string; unknown codes give empty text, and percentage turns "20"
    // into "20% OFF".
    when (this@fromOfferTypeToText) {
        "buy_one_get_one" -> append("2 for 1")
        "percentage" -> append("${discountValue.handleNull()}% OFF")
        "free" -> append("Free")
        "fixed" -> append(discountValue.handleNull().addCurrency())
        "buy_two_get_one" -> append("3 for 2")
        else -> {}
    }
}
