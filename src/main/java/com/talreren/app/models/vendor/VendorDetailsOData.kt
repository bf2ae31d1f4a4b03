/*
 * Pairs an optional vendor with its list of promotion offers.
 */
package com.talreren.app.models.vendor

import com.talreren.app.models.category.SinglePromotionOffer
import kotlinx.serialization.Serializable

/**
 * When decoding, absent fields fall back to null or an empty list.
 */
@Serializable
data class VendorDetailsOData(
    val vendor: VendorDetails? = null,
    val offers: List<SinglePromotionOffer> = emptyList(),
)
