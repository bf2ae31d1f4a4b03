/*
 * Models the JSON response for a paged category list as kotlinx.serialization types: an envelope
 * of status, message and errors wraps OData, which holds the categories and pagination. Every
 * field is nullable and defaults to null, so missing keys decode as null.
 */
package com.talreren.app.models.master

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoriesList(
    val status: String? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val categories: List<Category>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Only image_url and icon_url need SerialName mapping from snake_case keys.
     */
    @Serializable
    data class Category(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val image: String? = null,
        val icon: String? = null,
        val status: String? = null,
        @SerialName("image_url")
        val imageUrl: String? = null,
        @SerialName("icon_url")
        val iconUrl: String? = null
    )

    /**
     * Page numbers and counts are kept as strings, so callers must parse them before comparing or
     * calculating.
     */
    @Serializable
    data class Pagination(
        @SerialName("current_page")
        val currentPage: String? = null,
        @SerialName("last_page")
        val lastPage: String? = null,
        @SerialName("per_page")
        val perPage: String? = null,
        val total: String? = null,
        val from: String? = null,
        val to: String? = null
    )
}
