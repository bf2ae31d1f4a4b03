/*
 * Decodes a paged vendor offer response with kotlinx.serialization: an envelope with message and
 * status, whose oData holds the offer list and pagination.
 */
package com.talreren.app.models.vendor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent JSON keys decode as null instead of failing.
 */
@Serializable
data class VendorOfferList(
    val message: String? = null,
    val oData: OData? = null,
    val status: String? = null
) {
    @Serializable
    data class OData(
        val list: List<SingleVendorOfferItem>? = null,
        val pagination: Pagination? = null
    ) {
        /**
         * Page values arrive as strings, so callers must parse them before any arithmetic.
         */
        @Serializable
        data class Pagination(
            @SerialName("current_page")
            val currentPage: String? = null,
            val limit: String? = null,
            @SerialName("total_items")
            val totalItems: String? = null,
            @SerialName("total_pages")
            val totalPages: String? = null
        )
    }
}
