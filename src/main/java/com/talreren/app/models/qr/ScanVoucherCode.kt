/*
 * Models the JSON response of a voucher QR scan for kotlinx.serialization, as a message/status
 * envelope around an OData payload that nests customer, processor and voucher records. Every
 * property is nullable with a null default, so a missing key decodes to null instead of failing.
 * Snake_case JSON keys map to camelCase properties through @SerialName. Amounts, dates and ids
 * stay strings, so callers must parse them before doing arithmetic.
 */
package com.talreren.app.models.qr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScanVoucherCode(
    val message: String? = null,
    val oData: OData? = null,
    val status: String? = null
) {
    /**
     * "qr_string" and "qr_code_string" are separate keys, and each decodes into its own property.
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
        val voucherDetails: VoucherDetails? = null
    ) {


        @Serializable
        data class CustomerDetails(
            val email: String? = null,
            val id: String? = null,
            @SerialName("image_url")
            val imageUrl: String? = null,
            val name: String? = null
        )

        @Serializable
        data class ProcessedBy(
            val name: String? = null
        )

        @Serializable
        data class RedemptionWithDate(
            val date: String? = null,
            val total: String? = null
        )

        /**
         * discountValue stays a string, so the caller decides how to read it together with
         * offerType.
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
            val categoryName: String? = null ,
            @SerialName("offer_text")
            val offerText: String? = null
        )
    }
}
