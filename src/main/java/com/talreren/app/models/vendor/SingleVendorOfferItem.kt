/*
 * Holds one offer record decoded from JSON by kotlinx.serialization, mapping snake_case keys onto
 * Kotlin property names.
 */
package com.talreren.app.models.vendor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key decodes to null. Counts and
 * dates stay as strings, and voucher_limit_type, which has no SerialName, is matched by its own
 * name.
 */
@Serializable
data class SingleVendorOfferItem(
        @SerialName("category_name")
        val categoryName: String? = null,

        @SerialName("created_at")
        val createdAt: String? = null,

        @SerialName("expiry_date")
        val expiryDate: String? = null,

        val id: String? = null,

        @SerialName("image_url")
        val imageUrl: String? = null,

        @SerialName("offer_text")
        val offerText: String? = null,

        @SerialName("redeemed_count")
        val redeemedCount: String? = null,

        val voucher_limit_type: String? = null,
        val status: String? = null,
        val title: String? = null,

        @SerialName("total_count")
        val totalCount: String? = null,

        // The latest redemption of this offer (redeemed-offers list); its details open on a tap.
        @SerialName("redeemed_id")
        val redeemedID: String? = null
)
