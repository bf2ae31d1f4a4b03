/*
 * Models a login reply for kotlinx.serialization; every field defaults to null, so missing keys
 * still decode.
 */
package com.talreren.app.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class LoginAPIResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, List<String>>? = null,
) {
    @Serializable
    data class OData(
        val user: SingleUserModel? = null,

        val email_update_pending: String? = null,
    )
}
