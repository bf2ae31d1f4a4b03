/*
 * Vendor profile data decoded by kotlinx.serialization, with SerialName mapping snake_case JSON
 * keys onto camelCase properties. Every property has a default, so a missing key decodes to null
 * or an empty list rather than failing.
 */
package com.talreren.app.models.vendor

import com.talreren.app.models.category.OfferCategoryItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pricing_service_catalogue_url has no SerialName, so its JSON key is the property name itself.
 * availableOffersCount is typed as a string, so any numeric use needs a conversion first.
 */
@Serializable
data class VendorDetails(
    val id: String? = null,

    @SerialName("business_name")
    val businessName: String? = null,

    val about: String? = null,

    @SerialName("logo_url")
    val logoUrl: String? = null,

    @SerialName("banner_url")
    val bannerUrl: String? = null,

    val pricing_service_catalogue_url: String? = null,

    // Top-level category_name, may be absent or null
    @SerialName("category_name")
    val categoryName: String? = null,

    // Full list of vendor categories
    val categories: List<OfferCategoryItem> = emptyList(),

    @SerialName("contact_info")
    val contactInfo: ContactInfo? = null,

    @SerialName("opening_hours")
    val openingHours: List<OpeningHour> = emptyList(),

    // Vendor branches
    val branches: List<VendorBranch> = emptyList(),

    @SerialName("available_offers_count")
    val availableOffersCount: String? = null,

    @SerialName("facebook_url")
    val facebookUrl: String? = null,

    @SerialName("instagram_url")
    val instagramUrl: String? = null,

    @SerialName("linkedin_url")
    val linkedinUrl: String? = null
)
