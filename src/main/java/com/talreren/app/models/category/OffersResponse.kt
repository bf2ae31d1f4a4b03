/*
 * Serializable reply with optional status, message, offer data and error lists keyed by field
 * name, all null when absent.
 */
package com.talreren.app.models.category

import kotlinx.serialization.Serializable

@Serializable
data class OffersResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OffersOData? = null,
    val errors: Map<String, List<String>>? = null
)
