/*
 * Declares a platform Apple Pay check and parses client secrets.
 */
package com.talreren.app.shared.payment

expect fun doesMyDeviceSupportApplePay(): Boolean

fun paymentIntentIdFromStripeClientSecret(clientSecret: String): String {
    val secretIndex = clientSecret.indexOf("_secret")
    // Keeps the text before "_secret"; otherwise returns the input unchanged.
    return if (secretIndex > 0) clientSecret.substring(0, secretIndex) else clientSecret
}
