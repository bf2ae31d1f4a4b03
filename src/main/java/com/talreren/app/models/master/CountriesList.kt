/*
 * Describes a country-list response with nullable fields defaulting to null, so missing keys still
 * decode, and countries nest inside oData.
 */
package com.talreren.app.models.master

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountriesList(
    val status: String? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val countries: List<Country>? = null
    )

    @Serializable
    data class Country(
        val id: String? = null,
        @SerialName("name")
        val title: String? = null
    )
}
