/*
 * Stand-in for the card billing service (Stripe, which this machine lacks): every payment or card
 * set-up is refused with a message, so nothing gets paid. Only test code may set answerPaid to
 * make it answer paid.
 */
package com.talreren.stubs

object CardBillingService {
    @Volatile
    var answerPaid = false

    // The refusal's message, or null when the payment went through.
    fun confirm(paymentRef: String): String? =
        if (answerPaid) null else "Card payment declined: no billing service is available ($paymentRef)"
}
