/*
 * Decodes a reply carrying status, message, an optional oData payload and per-field error message
 * lists.
 */
package com.talreren.app.models.redeemed

import kotlinx.serialization.Serializable

@Serializable
data class RedeemedListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: RedeemedOData? = null,
    val errors: Map<String, List<String>>? = null
)
