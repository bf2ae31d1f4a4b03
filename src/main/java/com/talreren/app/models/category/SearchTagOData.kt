/*
 * Serializable lists of offers and vendors, each defaulting to empty when its key is missing.
 */
package com.talreren.app.models.category

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchTagOData(
    val offers: List<SinglePromotionOffer> = emptyList(),
    @SerialName("vendors")
    val vendor: List<CategoryVendorItem> = emptyList()
)
