/*
 * Serializable response envelope; every field defaults to null, so missing JSON keys still decode.
 */
package com.talreren.app.models.faqs

import kotlinx.serialization.Serializable

@Serializable
data class FaqResponse(val status: String?=null,val message: String?=null,val error: List<String>?=null,val oData:FaqData?=null,)
