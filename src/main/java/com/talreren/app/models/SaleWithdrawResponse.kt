/*
 * Holds a decoded reply with a status, a message and an optional nested payload of amount, grams
 * and transaction id, all as nullable strings.
 */
package com.talreren.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the input decode without error.
 */
@Serializable
data class SaleWithdrawResponse(
    var status: String? = null,
    var message: String? = null,
    var oData: WithdrawalOData? = null
) {
    /**
     * Only transactionId is renamed; the other properties use their Kotlin names as keys.
     */
    @Serializable
    data class WithdrawalOData(
        var amount: String? = null,
        var grams: String? = null,
        @SerialName("transaction_id") var transactionId: String? = null,
    )
}
