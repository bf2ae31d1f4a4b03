/*
 * Models a QR-generation reply for kotlinx.serialization; every property defaults to null, so
 * absent JSON keys decode as null.
 */
package com.talreren.app.models.qr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QrGenerateResponse(
    val message: String? = null,
    val oData: OData? = null,
    val status: String? = null,
) {
    /**
     * Nested payload whose snake_case JSON keys map through SerialName, while outer keys must
     * match property names exactly.
     */
    @Serializable
    data class OData(
        @SerialName("expiry_timestamp") val expiryTimestamp: String? = null,
        @SerialName("order_number") val orderNumber: String? = null,
        @SerialName("qr_string") val qrString: String? = null,
    )
}
