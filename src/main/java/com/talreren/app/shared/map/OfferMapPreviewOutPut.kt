/*
 * Callbacks that report a newly picked map location or a tapped offer marker.
 */
package com.talreren.app.shared.map

import com.talreren.app.models.category.SinglePromotionOffer

interface OfferMapPreviewOutPut {
    fun locationChanged(newLocation: LocationPicked)
    fun markerClicked(singlePromotionOffer: SinglePromotionOffer)
}
