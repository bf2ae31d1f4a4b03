/*
 * The account a social sign-in answers with; kept as JSON (temp_user) until registration ends.
 */
package com.talreren.app.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class RequestGoogleLogIn(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null
)
