/*
 * Joins all error messages of a registration reply into one newline-separated string.
 */
@file:JvmName("RegisterAPIResponseKt")

package com.talreren.app.models.auth

fun RegisterAPIResponse.getAllErrorMessages(): String {
    val errorMessages = mutableListOf<String>()
    errors?.forEach { (_, messages) ->
        errorMessages.addAll(messages)
    }
    // Returns an empty string when errors is null or empty.
    return errorMessages.joinToString("\n")
}
