/*
 * A CMS page (about, guides, policies, terms) by id or slug; pageData is HTML.
 */
package com.talreren.app.models.cms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CmsPageResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val title: String? = null,
        @SerialName("page_data") val pageData: String? = null
    )
}
