/*
 * Extension functions that map a SinglePromotionOffer's badge and offerType to display values: a
 * tier drawable and an annotated label.
 */
package com.talreren.app.models.category

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_gold_tier
import rennodor.composeapp.generated.resources.ic_platinum_tier
import rennodor.composeapp.generated.resources.ic_silver_tier
import org.jetbrains.compose.resources.DrawableResource

fun SinglePromotionOffer.getBadgeDrawable(): DrawableResource {
    // The badge is matched case-insensitively, so "GOLD" and "gold" both give the gold icon, and
    // any other value gives platinum.
    return when {
        badge.equals("Silver", ignoreCase = true) ->
            Res.drawable.ic_silver_tier

        badge.equals("Gold", ignoreCase = true) ->
            Res.drawable.ic_gold_tier

        else ->
            Res.drawable.ic_platinum_tier
    }
}

fun SinglePromotionOffer.fromOfferTypeToText(): AnnotatedString {
    return buildAnnotatedString {
        // A null or unlisted offerType appends nothing, so the result is an empty AnnotatedString.
        offerType?.let { type ->
            when (type) {
                "buy_two_get_one" -> append("3 for 2")
                "buy_one_get_one" -> append("2 for 1")
                "percentage" -> discountValue?.let { append("${it}% OFF") }
                "fixed" -> discountValue?.let { append("\u00A3$it") }
                "free" -> append("Free")
            }
        }
    }
}
