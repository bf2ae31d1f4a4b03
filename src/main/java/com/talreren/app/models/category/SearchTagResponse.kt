/*
 * Models a serializable response whose fields all default to null, so absent JSON keys still
 * decode.
 */
package com.talreren.app.models.category

import kotlinx.serialization.Serializable

@Serializable
data class SearchTagResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: SearchTagOData? = null,
    val errors: Map<String, List<String>>? = null
)
