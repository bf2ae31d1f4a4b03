/*
 * Turns a rating string into a float within 0..5, giving 0 for null or unparsable input.
 */
@file:JvmName("UserViewModelKt")

package com.talreren.app.di.data

// Helper function for safe rating parsing
fun safeParseRating(ratingString: String?): Float {
    return try {
        ratingString?.toFloat()?.coerceIn(0f, 5f) ?: 0f
    } catch (e: NumberFormatException) {
        0f
    }
}
