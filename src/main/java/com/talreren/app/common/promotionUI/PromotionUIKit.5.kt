package com.talreren.app.common.promotionUI

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.talreren.app.models.category.SinglePromotionOffer

// Preview of a Gold member offer in both the full-width and half-width layouts.
@Preview
@Composable
fun DetailCategoriesOffersPreview() {
    // Only badge is set, so every other constructor parameter takes its default value.
    val singlePromotionOffer = SinglePromotionOffer(
        badge = "Gold"
    )
    // Column stacks both layouts vertically so they render together in one preview.
    Column {
        // Empty lambdas make taps and toggles do nothing in the preview.
        OfferUIFullWidth(item = singlePromotionOffer, callback = {}, onToggle = {})
        // Gets the same offer instance, passed positionally with no-op lambdas.
        OfferUIHalflWidth(singlePromotionOffer, {}, {})
    }
}
