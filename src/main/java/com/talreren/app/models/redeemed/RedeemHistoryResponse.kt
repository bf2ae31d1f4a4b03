/*
 * Models a redeem-history reply as nested serializable classes: a status and message, plus a
 * payload of redeemed items, counts and paging. Every property defaults to null, so absent keys
 * decode as null.
 */
package com.talreren.app.models.redeemed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RedeemHistoryResponse(
    val message: String? = null,
    val oData: OData? = null,
    val status: String? = null
) {
    /**
     * With no SerialName, this payload is read from the key named oData exactly.
     */
    @Serializable
    data class OData(
        val analytics: Analytics? = null,
        val list: List<SingleRedeemHistoryItem>? = null,
        val pagination: Pagination? = null
    ) {
        /**
         * Both counts arrive as strings and must be parsed before arithmetic.
         */
        @Serializable
        data class Analytics(
            @SerialName("offers_redeemed") val offersRedeemed: String? = null,
            @SerialName("total_offers") val totalOffers: String? = null
        )

        /**
         * Snake_case keys map to these properties, and every value, limit included, stays a
         * string.
         */
        @Serializable
        data class Pagination(
            @SerialName("current_page") val currentPage: String? = null,
            val limit: String? = null,
            @SerialName("total_items") val totalItems: String? = null,
            @SerialName("total_pages") val totalPages: String? = null
        )
    }
}
