/*
 * Holds one payment option's type key, icon resource and display title.
 */
package com.talreren.app.common.dialogue.paymentType

import org.jetbrains.compose.resources.DrawableResource

data class SinglePaymentMethod(
    val type:String,
    val icondID: DrawableResource,
    val title: String
)
