/*
 * Models a response with status, message, an error map and nested ratings; every field defaults to
 * null, so absent keys decode without error.
 */
package com.talreren.app.models.master

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FoodRatingList(
    val status: String? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val ratings: List<Rating>? = null
    )

    /**
     * The rating value is read as a string from the rating_value key.
     */
    @Serializable
    data class Rating(
        val id: String? = null,
        val title: String? = null,
        @SerialName("rating_value") val ratingValue: String? = null,
        val description: String? = null
    )
}
