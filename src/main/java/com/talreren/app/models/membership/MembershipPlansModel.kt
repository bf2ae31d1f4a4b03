/*
 * Membership plans (tiers) with the categories each unlocks. is_current_plan "1" marks the user's
 * own plan.
 */
package com.talreren.app.models.membership

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status and message sit beside oData, which is null when the reply has no oData key.
 */
@Serializable
data class MembershipPlansModel(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(val plans: List<Plan>? = null)

    /**
     * price and actual_price are strings. categories is the only non-null field. It is empty when
     * the key is missing, and, with the HTTP client's coerceInputValues, also when the server
     * sends null.
     */
    @Serializable
    data class Plan(
        val id: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val price: String? = null,
        val actual_price: String? = null,
        @SerialName("icon_image_url") val iconImageUrl: String? = null,
        val is_current_plan: String? = null,
        val status: String? = null,
        val categories: List<Category> = emptyList()
    )

    @Serializable
    data class Category(val id: String? = null, val title: String? = null)
}
