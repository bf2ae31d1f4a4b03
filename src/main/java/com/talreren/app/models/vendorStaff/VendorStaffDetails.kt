/*
 * Response envelope carrying status, message, per-field errors and a single staff item, each of
 * which may be null.
 */
package com.talreren.app.models.vendorStaff

import kotlinx.serialization.Serializable

@Serializable
data class VendorStaffDetails(
    val status: String? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
    val oData: VendorStaffList.StaffItem? = null
)
