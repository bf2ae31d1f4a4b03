/*
 * Contract for starting a payment and being called back on success.
 */
package com.talreren.app.shared.payment

interface PaymentMethodInterface {
    fun stripPayment(price: Double, type:String, paymentRef:String, onCompleted: () -> Unit)
}
