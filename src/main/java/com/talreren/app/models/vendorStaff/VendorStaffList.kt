/*
 * Decodes a staff-list response with kotlinx.serialization: a status, message and errors envelope
 * wraps OData, which holds the staff entries. Every property defaults to null, so JSON that leaves
 * out a key still decodes.
 */
package com.talreren.app.models.vendorStaff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VendorStaffList(
    val status: String? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val staff: List<StaffItem>? = null
    )

    @Serializable
    data class StaffItem(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        val email: String? = null,
        @SerialName("dial_code") val dialCode: String? = null,
        val phone: String? = null,
        val status: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null
    )
}
