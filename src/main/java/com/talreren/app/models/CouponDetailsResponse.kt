/*
 * Models a coupon-details JSON response as nested kotlinx.serialization types: an envelope holds
 * OData, which holds an Offer, which in turn holds vendor, user, nearest-branch and category
 * records. Every property is nullable with a null default, so a key missing from the JSON decodes
 * to null instead of failing. The types only carry data, with no logic and no shared state.
 */
package com.talreren.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * The count here comes from its own JSON key and is a separate value from
     * Offer.remainingCount; nothing in this code links or reconciles the two.
     */
    @Serializable
    data class OData(
        val offer: Offer? = null,
        @SerialName("remaining_count")
        val remainingCount: String? = null
    )

    /**
     * Numbers, flags and timestamps all arrive as strings, for example discountValue or isLocked,
     * so callers must parse them and handle null or unparsable text. isFavourite and isFavoriated
     * map to two distinct JSON keys and are never merged.
     */
    @Serializable
    data class Offer(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        @SerialName("offer_type")
        val offerType: String? = null,
        @SerialName("discount_value")
        val discountValue: String? = null,
        @SerialName("per_piece_price")
        val perPiecePrice: String? = null,
        @SerialName("image_url")
        val imageUrl: String? = null,
        @SerialName("expiry_date")
        val expiryDate: String? = null,
        @SerialName("expiry_timestamp")
        val expiryTimestamp: String? = null,
        @SerialName("remaining_count")
        val remainingCount: String? = null,
        @SerialName("total_count")
        val totalCount: String? = null,
        @SerialName("voucher_limit_type")
        val voucherLimitType: String? = null,
        @SerialName("vouchers_remaining_text")
        val vouchersRemainingText: String? = null,
        @SerialName("vendor_name")
        val vendorName: String? = null,
        @SerialName("vendor_details")
        val vendorDetails: VendorDetails? = null,
        @SerialName("category_name")
        val categoryName: String? = null,
        val categories: List<Category>? = null,
        val badge: String? = null,
        @SerialName("is_locked")
        val isLocked: String? = null,
        @SerialName("is_favourite")
        val isFavourite: String? = null,
        @SerialName("is_favoriated")
        val isFavoriated: String? = null,
        @SerialName("distance_text")
        val distanceText: String? = null,
        @SerialName("distance_km")
        val distanceKm: String? = null,
        @SerialName("nearest_branch")
        val nearestBranch: NearestBranch? = null,
        @SerialName("terms_and_conditions")
        val termsAndConditions: String? = null
    )

    /**
     * The vendor's account is nested as User, so owner details sit two levels below the Offer.
     */
    @Serializable
    data class VendorDetails(
        val id: String? = null,
        @SerialName("business_name")
        val businessName: String? = null,
        val about: String? = null,
        @SerialName("logo_url")
        val logoUrl: String? = null,
        val user: User? = null
    )

    /**
     * Only user_image_url is renamed; the other keys match the property names exactly.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        val email: String? = null,
        @SerialName("user_image_url")
        val userImageUrl: String? = null
    )

    /**
     * Latitude, longitude and both distance forms stay strings, so any map or distance maths must
     * parse them first.
     */
    @Serializable
    data class NearestBranch(
        val id: String? = null,
        val name: String? = null,
        val address: String? = null,
        val latitude: String? = null,
        val longitude: String? = null,
        val distance: String? = null,
        @SerialName("distance_km")
        val distanceKm: String? = null
    )

    /**
     * Categories arrive as a list, and an absent list decodes to null rather than to an empty
     * list.
     */
    @Serializable
    data class Category(
        val id: String? = null,
        val title: String? = null,
        @SerialName("image_url")
        val imageUrl: String? = null,
        @SerialName("icon_url")
        val iconUrl: String? = null
    )
}
