/*
 * Reply shapes for categories, their vendors and offers, decoded with kotlinx.serialization.
 * CategoriesOData and OffersOData wrap the lists a reply carries, and CategoryItem and MapCategory
 * carry the lock flag. CategoryDetails holds the counts for one category, and CategoryVendorItem
 * nests the vendor's user and one NearestBranch. Every field is nullable and defaults to null, so
 * a missing key decodes rather than failing.
 */
package com.talreren.app.models.category

import com.talreren.app.models.vendor.VendorUser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * categories is null, not empty, when the key is missing, so readers have to handle both.
 */
@Serializable
data class CategoriesOData(val categories: List<CategoryItem>? = null)

/** isLocked "1": the user's plan doesn't unlock it. */
@Serializable
data class CategoryItem(
    val id: String? = null,
    val title: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("is_locked") val isLocked: String? = null
)

/**
 * vendorsCount and offersCount are strings such as "12" and need parsing before any arithmetic.
 */
@Serializable
data class CategoryDetails(
    val id: String? = null,
    val title: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    val badge: String? = null,
    @SerialName("vendors_count") val vendorsCount: String? = null,
    @SerialName("offers_count") val offersCount: String? = null
)

/**
 * nearestBranch is a single object, not a list of branches.
 */
@Serializable
data class CategoryVendorItem(
    val id: String? = null,
    @SerialName("business_name") val businessName: String? = null,
    @SerialName("logo_url") val logoUrl: String? = null,
    val user: VendorUser? = null,
    val address: String? = null,
    @SerialName("nearest_branch") val nearestBranch: NearestBranch? = null
)

/**
 * latitude and longitude are strings and may be null, so a map needs them parsed to numbers first.
 */
@Serializable
data class NearestBranch(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)

@Serializable
data class OfferCategoryItem(
    val id: String? = null,
    val title: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null
)

/** Offers plus, for the map, the categories with how many of the found offers each holds. */
@Serializable
data class OffersOData(
    val offers: List<SinglePromotionOffer>? = null,
    val categories: List<MapCategory>? = null
)

@Serializable
data class MapCategory(
    val id: String? = null,
    val title: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("is_locked") val isLocked: String? = null,
    @SerialName("filtered_offers_count") val filteredOffersCount: String? = null
)
