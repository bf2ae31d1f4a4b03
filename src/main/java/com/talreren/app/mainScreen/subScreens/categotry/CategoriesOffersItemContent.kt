/*
 * One offer card of the categories screen's list tab: a tap on a locked offer reports the upgrade
 * message to the screen's dialog, the heart toggles the favourite and reloads the offers.
 */
package com.talreren.app.mainScreen.subScreens.categotry

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.talreren.app.common.promotionUI.OfferUIFullWidth
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.SinglePromotionOffer

@Composable
fun CategoriesOffersItemContent(offer: SinglePromotionOffer, categoriesVM: CategoriesVM, onAlert: (String) -> Unit) {
    OfferUIFullWidth(
        PaddingValues(bottom = 15.dp),
        offer,
        { if (it.isLocked == "1") onAlert("Please upgrade your membership") },
        { categoriesVM.toggleFavourite(it.id.handleNull()) { categoriesVM.fetchCategoriesOffers() } }
    )
}
