/*
 * Decodes the home dashboard with kotlinx.serialization: an envelope with status, message and
 * per-field errors wraps OData, which holds voucher sections and paging details. Null defaults let
 * absent keys decode without failing.
 */
package com.talreren.app.models.home

import com.talreren.app.models.category.SinglePromotionOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dynamic home-dashboard payload, split into titled sections with pagination.
 */
@Serializable
data class HomeDynamicResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, List<String>>? = null
) {
    /**
     * Either part may be absent and stay null, so callers must check both.
     */
    @Serializable
    data class OData(
        val sections: List<Section>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Snake_case property names serve directly as keys here.
     */
    @Serializable
    data class Section(
        val id: String? = null,
        val title: String? = null,
        val type: String? = null,
        val icon_url: String? = null,
        val category_id: String? = null,
        val vouchers: List<SinglePromotionOffer>? = null
    )

    /**
     * Counts stay strings, so callers must parse them.
     */
    @Serializable
    data class Pagination(
        @SerialName("total_items") val totalItems: String? = null,
        @SerialName("total_pages") val totalPages: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        val limit: String? = null
    )
}
