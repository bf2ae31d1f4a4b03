/*
 * Generic API reply with optional message, status and success strings.
 */
package com.talreren.app.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let any field be missing when decoding.
 */
@Serializable
data class CommonAPIResponse(
    var message: String? = null,
    var status: String? = null,
    var success: String? = null
)
