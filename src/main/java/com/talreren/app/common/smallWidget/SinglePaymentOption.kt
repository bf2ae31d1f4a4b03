/*
 * One payment option entry made up of a mutable payment type, a drawable icon and a type string.
 */
package com.talreren.app.common.smallWidget

import org.jetbrains.compose.resources.DrawableResource

data class SinglePaymentOption(
    var paymentType: String,
    var icon: DrawableResource,
    var type: String,
)
