/*
 * Decoded category payload, where a missing category key becomes null and missing vendors or
 * offers keys become empty lists.
 */
package com.talreren.app.models.category

import kotlinx.serialization.Serializable

@Serializable
data class CategoryDetailsOData(
    val category: CategoryDetails? = null,
    val vendors: List<CategoryVendorItem> = emptyList(),
    val offers: List<SinglePromotionOffer> = emptyList(),
)
