package com.talreren.app.models.category

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Single vendor offer/promotion item.
 */
@Serializable
data class SinglePromotionOffer(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    @SerialName("offer_type") val offerType: String? = null,
    @SerialName("discount_value") val discountValue: String? = null,
    @SerialName("per_piece_price") val perPiecePrice: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("expiry_date") val expiryDate: String? = null,
    @SerialName("remaining_count") val remainingCount: String? = null,
    @SerialName("total_count") val totalCount: String? = null,
    @SerialName("vouchers_remaining_text") val vouchersRemainingText: String? = null,
    @SerialName("vendor_name") val vendorName: String? = null,
    @SerialName("vendor_details") val vendorDetails: VendorDetails? = null,
    @SerialName("category_name") val categoryName: String? = null,
    val categories: List<OfferCategoryItem> = emptyList(),
    val badge: String? = null,
    @SerialName("is_locked") val isLocked: String? = null,
    @SerialName("is_favourite") val isFavourite: String? = null,
    @SerialName("is_favoriated") val isFavoriated: String? = null,
    @SerialName("distance_text") val distanceText: String? = null,
    @SerialName("nearest_branch") val nearestBranch: NearestBranch? = null,
    @SerialName("terms_and_conditions") val termsAndConditions: String? = null
)
