/*
 * Parses client secrets; the Apple Pay check is in PaymentManager.android.kt.
 */
package com.talreren.app.shared.payment

fun paymentIntentIdFromStripeClientSecret(clientSecret: String): String {
    val secretIndex = clientSecret.indexOf("_secret")
    // Keeps the text before "_secret"; otherwise returns the input unchanged.
    return if (secretIndex > 0) clientSecret.substring(0, secretIndex) else clientSecret
}
