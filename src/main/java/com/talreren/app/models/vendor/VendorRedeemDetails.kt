/*
 * Wraps a redeem response, reusing ScanVoucherCode.OData for its payload.
 */
package com.talreren.app.models.vendor

import com.talreren.app.models.qr.ScanVoucherCode
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so partial responses decode.
 */
@Serializable
data class VendorRedeemDetails(
    val message: String? = null,
    val oData: ScanVoucherCode.OData? = null,
    val status: String? = null
)
