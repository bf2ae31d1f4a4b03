/*
 * Vendor user profile decoded with kotlinx serialization.
 */
package com.talreren.app.models.vendor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields default to null, so absent keys decode; userImageUrl reads user_image_url.
 */
@Serializable
data class VendorUser(
    val id: String? = null,
    val name: String? = null,
    val username: String? = null,
    val email: String? = null,
    @SerialName("user_image_url")
    val userImageUrl: String? = null
)
