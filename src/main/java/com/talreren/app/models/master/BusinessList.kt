/*
 * Models a decoded response holding status, message, per-field errors and a list of business
 * types; every property defaults to null, so absent keys still decode.
 */
package com.talreren.app.models.master

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BusinessList(
    val status: String? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
    val oData: OData? = null,
) {
    @Serializable
    data class OData(
        @SerialName("business_types")
        val list: List<SingleBusiness>? = null,
    )

    @Serializable
    data class SingleBusiness(
        val id: String? = null,
        val title: String? = null,
        val status: String? = null,
    )
}
