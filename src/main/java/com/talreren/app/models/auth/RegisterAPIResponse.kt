/*
 * Holds a registration reply whose fields are all nullable and defaulted, so missing JSON keys
 * decode to null.
 */
package com.talreren.app.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAPIResponse (
    val message: String? = null,
    val status: String? = null,
    val oData: OData? = null,
    val errors: Map<String, List<String>>? = null
) {
    @Serializable
    data class OData(
        val id: String? = null,
        val email: String? = null
    )
}
