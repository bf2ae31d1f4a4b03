/*
 * Wraps the vendor details payload with a status, a message and error lists keyed by name.
 */
package com.talreren.app.models.vendor

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoded response may omit any of them.
 */
@Serializable
data class VendorDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: VendorDetailsOData? = null,
    val errors: Map<String, List<String>>? = null,
)
