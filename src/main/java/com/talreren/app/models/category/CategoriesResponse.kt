/*
 * Serializable reply envelope; every field defaults to null, so missing keys still decode.
 */
package com.talreren.app.models.category

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: CategoriesOData? = null,
    val errors: Map<String, List<String>>? = null
)
