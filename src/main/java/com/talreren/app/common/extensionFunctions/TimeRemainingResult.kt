/*
 * Immutable result holding display text and an isActive flag.
 */
package com.talreren.app.common.extensionFunctions

data class TimeRemainingResult(
    val text: String,
    val isActive: Boolean
)
