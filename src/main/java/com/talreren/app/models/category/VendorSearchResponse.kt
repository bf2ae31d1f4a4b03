/*
 * Models a vendor search reply decoded with kotlinx.serialization; every field has a default, so
 * absent JSON keys still decode.
 */
package com.talreren.app.models.category

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VendorSearchResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Reads the "vendors" key into vendor, which becomes an empty list when the key is missing.
     */
    @Serializable
    data class OData(
        @SerialName("vendors") val vendor: List<CategoryVendorItem> = emptyList()
    )
}
