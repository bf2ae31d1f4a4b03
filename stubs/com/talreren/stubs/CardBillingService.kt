/*
 * Stand-in for the card billing service (Stripe, which this machine lacks): every payment or card
 * set-up is refused with a message, so nothing gets paid.
 */
package com.talreren.stubs

object CardBillingService {
    // The refusal's message (null would mean the payment went through).
    fun confirm(paymentRef: String): String? =
        "Card payment declined: no billing service is available ($paymentRef)"
}
