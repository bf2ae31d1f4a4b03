/*
 * Holds paging metadata decoded from JSON, with every count kept as a nullable string.
 */
package com.talreren.app.models.redeemed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null via the defaults; snake_case keys map through SerialName.
 */
@Serializable
data class Pagination(
    @SerialName("total_items") val totalItems: String? = null,
    @SerialName("total_pages") val totalPages: String? = null,
    @SerialName("current_page") val currentPage: String? = null,
    val limit: String? = null
)
