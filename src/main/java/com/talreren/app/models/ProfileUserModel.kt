/*
 * Serializable response with status, message and a SingleUserModel payload; every field defaults
 * to null.
 */
package com.talreren.app.models

import com.talreren.app.models.auth.SingleUserModel
import kotlinx.serialization.Serializable

@Serializable
data class ProfileUserModel(
    val status:String?=null,
    val message:String?=null,
    val oData:SingleUserModel?=null
)
