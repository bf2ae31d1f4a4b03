/*
 * Models one page of redeemed items with summary totals and pagination, decoded from JSON through
 * kotlinx.serialization.
 */
package com.talreren.app.models.redeemed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to an empty list or null, and totals are kept as strings.
 */
@Serializable
data class RedeemedOData(
    val list: List<RedeemedItem> = emptyList(),
    @SerialName("total_redemptions") val totalRedemptions: String? = null,
    @SerialName("total_savings") val totalSavings: String? = null,
    @SerialName("total_savings_value") val totalSavingsValue: String? = null,
    val pagination: Pagination? = null
)
