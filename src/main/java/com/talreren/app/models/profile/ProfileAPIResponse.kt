/*
 * Serializable model of a profile response: status, message and a payload with a user and a
 * profile holding offer counts. Every field defaults to null, so missing keys still decode.
 */
package com.talreren.app.models.profile

import com.talreren.app.models.auth.SingleUserModel
import kotlinx.serialization.Serializable

@Serializable
data class ProfileAPIResponse(
    val status :String ?=null,
    val message :String ?=null,
    val oData :OData ?=null
)
{
    /**
     * A user appears both here and inside Profile; either may be null.
     */
    @Serializable
    data class OData(
        val user : SingleUserModel ?=null,
        val profile : Profile ?=null
    )

    @Serializable
    data class Profile(
        val analytics : Analytics ?=null,
        val user : SingleUserModel ?=null
    )

    /**
     * Offer counts arrive as strings, so callers parse them before any arithmetic.
     */
    @Serializable
    data class Analytics(
        val total_offers : String ?=null,
        val redeemed_offers : String ?=null,
    )



}
