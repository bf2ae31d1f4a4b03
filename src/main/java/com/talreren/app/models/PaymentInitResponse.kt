/*
 * Decodes a payment start reply from JSON; every field defaults to null, so absent keys still
 * decode.
 */
package com.talreren.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentInitResponse(
    val status: String? = null,

    val message: String? = null,     // can be null

    @SerialName("oData")
    val oData: OData? = null,

    val errors: Map<String, String>? = null
) {
    /**
     * Two keys map to camelCase properties; the setup fields use their JSON names unchanged.
     */
    @Serializable
    data class OData(
        @SerialName("payment_ref")
        val paymentRef: String? = null,

        @SerialName("temp_purchase_id")
        val tempPurchaseId: String? = null,

        val setup_client_secret: String? = null,
        val setup_intent_id: String? = null
    )
}
