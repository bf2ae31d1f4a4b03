package com.talreren.app.models.category

import com.talreren.app.models.vendor.VendorUser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ========== Vendor Details ==========

@Serializable
data class VendorDetails(
    val id: String? = null,
    @SerialName("business_name") val businessName: String? = null,
    val about: String? = null,
    @SerialName("logo_url") val logoUrl: String? = null,
    val user: VendorUser? = null
)
