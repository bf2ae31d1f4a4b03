/*
 * Holds a pass/fail flag with its message for validateFullName.
 */
package com.talreren.app.common

data class ValidationResult(
    val isValid: Boolean,
    val message: String
)
