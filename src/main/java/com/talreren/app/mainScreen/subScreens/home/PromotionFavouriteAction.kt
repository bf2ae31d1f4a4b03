/*
 * Toggles the favourite state of a tapped promotion offer by passing its id, after handleNull, to
 * the home view model.
 */
package com.talreren.app.mainScreen.subScreens.home

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.SinglePromotionOffer

class PromotionFavouriteAction(private val homeVM: HomeViewModel) : (SinglePromotionOffer) -> Unit {
    override fun invoke(it: SinglePromotionOffer) {
        homeVM.toggleFavourite(it.id.handleNull())
    }
}
