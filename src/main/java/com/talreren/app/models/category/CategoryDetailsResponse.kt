/*
 * Response envelope around the category payload, and every field defaults to null, so absent keys
 * still decode.
 */
package com.talreren.app.models.category

import kotlinx.serialization.Serializable

@Serializable
data class CategoryDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: CategoryDetailsOData? = null,
    val errors: Map<String, List<String>>? = null,
)
