/*
 * Models the JSON reply for a QR redemption as a tree of kotlinx.serialization data classes: the
 * envelope holds an OData payload, which nests customer, processor, voucher and per-date
 * redemption objects. Every property is nullable and defaults to null, so a key missing from the
 * JSON decodes to null instead of failing. Amounts, counts and timestamps are kept as raw strings,
 * so callers must parse them.
 */
package com.talreren.app.models.qr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no SerialName here, the JSON keys must match the property names exactly, so the payload key
 * is literally "oData".
 */
@Serializable
data class RedemptionDetailsNew(
    val message: String? = null,
    val oData: OData? = null,
    val status: String? = null
) {
    /**
     * Maps snake_case keys to camelCase properties through SerialName. Both qr_string and
     * qr_code_string are kept as separate fields.
     */
    @Serializable
    data class OData(
        @SerialName("bill_amount")
        val billAmount: String? = null,
        @SerialName("customer_details")
        val customerDetails: CustomerDetails? = null,
        @SerialName("date_time")
        val dateTime: String? = null,
        @SerialName("order_number")
        val orderNumber: String? = null,
        @SerialName("qr_string")
        val qrString: String? = null,
        @SerialName("amount_paid")
        val amountPaid: String? = null,
        @SerialName("amount_saved")
        val amountSaved: String? = null,
        val currency: String? = null,
        val id: String? = null,
        @SerialName("processed_by")
        val processedBy: ProcessedBy? = null,
        @SerialName("qr_code_string")
        val qrCodeString: String? = null,
        @SerialName("voucher_details")
        val voucherDetails: VoucherDetails? = null,
        @SerialName("redemption_with_date")
        val redemptionWithDate: List<RedemptionWithDate>? = null
    ) {
        /**
         * A customer object missing some keys still decodes, with the absent fields set to null.
         */
        @Serializable
        data class CustomerDetails(
            val email: String? = null,
            val id: String? = null,
            @SerialName("image_url")
            val imageUrl: String? = null,
            val name: String? = null
        )

        /**
         * Only the name key is read from this object.
         */
        @Serializable
        data class ProcessedBy(
            val name: String? = null
        )

        /**
         * A missing redemption_with_date key gives a null list, while an empty array gives an
         * empty list.
         */
        @Serializable
        data class RedemptionWithDate(
            val date: String? = null,
            val total: String? = null
        )

        /**
         * created_at and voucher_limit_type keep snake_case property names, but SerialName fixes
         * the wire keys, so renaming these properties leaves the JSON format unchanged.
         */
        @Serializable
        data class VoucherDetails(
            @SerialName("discount_value")
            val discountValue: String? = null,
            val id: String? = null,
            @SerialName("image_url")
            val imageUrl: String? = null,
            @SerialName("offer_type")
            val offerType: String? = null,
            val title: String? = null,
            @SerialName("vendor_name")
            val vendorName: String? = null,
            @SerialName("category_name")
            val categoryName: String? = null,
            @SerialName("offer_text")
            val offerText: String? = null,
            @SerialName("created_at")
            val created_at: String? = null,
            @SerialName("redeemed_count")
            val redeemedCount: String? = null,
            @SerialName("voucher_limit_type")
            val voucher_limit_type: String? = null,
            @SerialName("total_count")
            val totalCount: String? = null
        )
    }
}
