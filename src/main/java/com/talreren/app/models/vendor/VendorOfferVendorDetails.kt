/*
 * Holds a vendor's details as nested in an offer, decoded by kotlinx.serialization, with
 * snake_case JSON keys mapped to camelCase properties.
 */
package com.talreren.app.models.vendor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys still decode.
 */
@Serializable
data class VendorOfferVendorDetails(
    val id: String? = null,
    @SerialName("business_name")
    val businessName: String? = null,
    val about: String? = null,
    @SerialName("logo_url")
    val logoUrl: String? = null,
    val user: VendorUser? = null,
)
