/*
 * Converts a date string from one SimpleDateFormat pattern to another, reading it as UTC and
 * printing it in the device's default time zone.
 */
package com.talreren.app.shared

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun formatDateTimeToDisplay(
    dateString: String?,
    inputFormat: String,
    outputFormat: String
): String {
    if (dateString.isNullOrEmpty()) return ""

    return try {
        // Input format parser
        val inputFormatter = SimpleDateFormat(inputFormat, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")   // because your date ends with 'Z'
        }

        // Output format
        val outputFormatter = SimpleDateFormat(outputFormat, Locale.US).apply {
            timeZone = TimeZone.getDefault()         // convert to device timezone
        }

        val parsedDate: Date? = inputFormatter.parse(dateString)
        // Parse failures throw or give null, and both end as an empty string; for example, 12:00
        // UTC prints as 14:00 on a UTC+2 device.
        parsedDate?.let { outputFormatter.format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }
}
