/*
 * Models the JSON body of a home screen response using kotlinx.serialization. Every field is
 * nullable with a null default, so absent keys decode to null. The envelope holds status, message,
 * per-key error lists and an OData payload of banners, categories and plans. Snake_case JSON keys
 * map to properties through @SerialName.
 */
package com.talreren.app.models.home

import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.models.membership.MembershipPlansModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeStaticResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, List<String>>? = null
) {
    /**
     * hasActivePlan stays a raw string; nothing here turns it into a boolean.
     */
    @Serializable
    data class OData(
        val banners: List<Banner>? = null,
        val categories: List<Category>? = null,
        val plans: List<MembershipPlansModel.Plan>? = null,
        @SerialName("has_active_plan") val hasActivePlan: String? = null
    )

    /**
     * A banner may carry an external URL, a voucher and vendor details together; nothing here
     * links them to linkType.
     */
    @Serializable
    data class Banner(
        val id: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val tagline: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("link_type") val linkType: String? = null,
        @SerialName("external_url") val externalUrl: String? = null,
        val voucher: SinglePromotionOffer? = null,
        @SerialName("vendor_detail") val vendorDetail: VendorDetail? = null
    )

    @Serializable
    data class VendorDetail(
        val id: String? = null,
        @SerialName("business_name") val businessName: String? = null,
        @SerialName("logo_url") val logoUrl: String? = null
    )

    /**
     * isLocked is kept as a string, so callers decide what its values mean.
     */
    @Serializable
    data class Category(
        val id: String? = null,
        val title: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("icon_url") val iconUrl: String? = null,
        @SerialName("is_locked") val isLocked: String? = null
    )
}
