/*
 * Holds one redeemed-voucher entry decoded from JSON with kotlinx.serialization, each property
 * read from the snake_case key named in its SerialName.
 */
package com.talreren.app.models.redeemed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is a nullable String defaulting to null, so absent keys decode to null, and amounts
 * and timestamps stay raw text.
 */
@Serializable
data class SingleRedeemHistoryItem(
    @SerialName("amount_saved") val amountSaved: String? = null,
    @SerialName("bill_amount") val billAmount: String? = null,
    @SerialName("customer_image") val customerImage: String? = null,
    @SerialName("customer_name") val customerName: String? = null,
    @SerialName("id") val id: String? = null,
    @SerialName("order_number") val orderNumber: String? = null,
    @SerialName("redeemed_at") val redeemedAt: String? = null,
    @SerialName("voucher_title") val voucherTitle: String? = null
)
