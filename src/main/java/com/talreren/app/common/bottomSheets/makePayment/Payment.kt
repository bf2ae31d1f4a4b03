/*
 * Describes one payment option by its id, its type string and the drawable icon shown for it.
 */
package com.talreren.app.common.bottomSheets.makePayment

import org.jetbrains.compose.resources.DrawableResource

data class Payment(
    val id: String,
    val type: String,
    val icon: DrawableResource,
)
