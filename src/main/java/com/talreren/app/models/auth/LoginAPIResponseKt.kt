/*
 * Joins every error message from a login reply into one newline-separated string.
 */
@file:JvmName("LoginAPIResponseKt")

package com.talreren.app.models.auth

fun LoginAPIResponse.getAllErrorMessages(): String {
    val errorMessages: MutableList<String> = mutableListOf()
    // Keys are dropped, and null errors give an empty string.
    this.errors?.forEach { (_, messages) ->
        errorMessages.addAll(messages)
    }
    return errorMessages.joinToString("\n")
}
