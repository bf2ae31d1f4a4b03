/*
 * Describes a paged list of saved cards as decoded with kotlinx.serialization: an outer envelope
 * carries status, message, per-field errors and an optional data block, which holds paging counts
 * and the cards. Every property has a default, so an absent key decodes to null, zero or an empty
 * collection.
 */
package com.talreren.app.models.card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardsAPIResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: CardData? = null,
    val errors: Map<String, String> = emptyMap()
) {
    /**
     * Paging counts default to 0 when absent, so zero can mean either an empty result or a missing
     * key.
     */
    @Serializable
    data class CardData(
        @SerialName("total_records") val totalRecords: Int = 0,
        @SerialName("total_pages") val totalPages: Int = 0,
        @SerialName("current_page") val currentPage: Int = 0,
        val limit: Int = 0,
        val cards: List<Card> = emptyList()
    )

    /**
     * Every field, including expiry month, year and is_default, is a nullable string, so callers
     * must parse or compare these values themselves.
     */
    @Serializable
    data class Card(
        val id: String? = null,
        @SerialName("user_id") val userId: String? = null,
        @SerialName("stripe_payment_method_id") val stripePaymentMethodId: String? = null,
        @SerialName("card_last4") val cardLast4: String? = null,
        @SerialName("card_brand") val cardBrand: String? = null,
        @SerialName("card_exp_month") val cardExpMonth: String? = null,
        @SerialName("card_exp_year") val cardExpYear: String? = null,
        @SerialName("cardholder_name") val cardholderName: String? = null,
        @SerialName("is_default") val isDefault: String? = null,
        val status: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null
    )
}
