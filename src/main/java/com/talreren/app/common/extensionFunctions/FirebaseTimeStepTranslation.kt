/*
 * Turns timestamps into display strings in the device's default time zone, checks whether 24 hours
 * have passed, counts down to a deadline, and rewrites a UTC date-time string into a chosen zone.
 * Each function is a standalone extension with no shared state, reading only the system clock and
 * zone. Most Long? receivers are epoch milliseconds, but timeRemainingInMinsAndSec takes epoch
 * seconds. A null receiver yields an empty string, false, or an empty-and-false result instead of
 * throwing.
 */
package com.talreren.app.common.extensionFunctions

import java.util.Locale
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Builds "dd Mon yyyy h:mm AM" in local time, for example 14:07 becomes "2:07 PM" after the date
 * part.
 */
fun Long?.formatTimestampForCMP(): String {
    if (this == null) return ""

    val instant = Instant.fromEpochMilliseconds(this)
    val dateTime =
        instant.toLocalDateTime(TimeZone.currentSystemDefault())

    val day =
        if (dateTime.dayOfMonth < 10)
            "0${dateTime.dayOfMonth}"
        else
            "${dateTime.dayOfMonth}"

    // The enum name is lowercased, its first letter raised, and the first three-letter chunk kept,
    // so MARCH becomes "Mar".
    val month =
        dateTime.month.name.lowercase()
            .replaceFirstChar { it.uppercase() }
            .chunked(3)
            .firstOrNull()

    val year = dateTime.year

    val hour24 = dateTime.hour
    val minute =
        if (dateTime.minute < 10)
            "0${dateTime.minute}"
        else
            "${dateTime.minute}"

    // Both 0 and 12 map to 12, and 13 to 23 drop by 12, so hour 0 reads 12 am and hour 13 reads 1
    // pm.
    val hour12 = when {
        hour24 == 0 || hour24 == 12 -> 12
        hour24 > 12 -> hour24 - 12
        else -> hour24
    }

    val amPm = if (hour24 < 12) "am" else "pm"

    return "$day $month $year $hour12:$minute ${amPm.uppercase()}"
}

/**
 * Returns only the 12-hour clock with a lowercase suffix and no leading zero on the hour, so 09:05
 * local gives "9:05 am".
 */
fun Long?.formatOnlyTimeTimestampForCMP(): String {
    if (this == null) return ""

    val instant = Instant.fromEpochMilliseconds(this)
    val dateTime =
        instant.toLocalDateTime(TimeZone.currentSystemDefault())

    val day =
        if (dateTime.dayOfMonth < 10)
            "0${dateTime.dayOfMonth}"
        else
            "${dateTime.dayOfMonth}"

    val month =
        dateTime.month.name.lowercase()
            .replaceFirstChar { it.uppercase() }


    val year = dateTime.year

    val hour24 = dateTime.hour
    val minute =
        if (dateTime.minute < 10)
            "0${dateTime.minute}"
        else
            "${dateTime.minute}"

    val hour12 = when {
        hour24 == 0 || hour24 == 12 -> 12
        hour24 > 12 -> hour24 - 12
        else -> hour24
    }

    val amPm = if (hour24 < 12) "am" else "pm"

    return "$hour12:$minute $amPm"
}

/**
 * A future timestamp gives a negative duration and so false; exactly 24 hours elapsed already
 * counts as true.
 */
fun Long?.timePassedForWait(): Boolean {
    if (this == null) return false

    // Convert the given timestamp (in milliseconds) to an Instant
    val messageInstant = Instant.fromEpochMilliseconds(this)
    val currentInstant = Clock.System.now()

    // Calculate the difference between now and the message time
    val duration = currentInstant - messageInstant

    // 24 hours in milliseconds
    val twentyFourHoursInMillis = 24L * 60 * 60 * 1000

    // Return true if difference is >= 24 hours
    return duration.inWholeMilliseconds >= twentyFourHoursInMillis
}

/**
 * Returns day, full month name and year, so the month is not cut to three letters as in
 * formatTimestampForCMP.
 */
fun Long?.formatOnlyDateTimestampForCMP(): String {
    if (this == null) return ""

    val instant = Instant.fromEpochMilliseconds(this)
    val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

    val day = if (dateTime.dayOfMonth < 10)
        "0${dateTime.dayOfMonth}"
    else
        "${dateTime.dayOfMonth}"

    val month = dateTime.month.name.lowercase()
        .replaceFirstChar { it.uppercase() }

    val year = dateTime.year

    val hour24 = dateTime.hour
    val minute = if (dateTime.minute < 10)
        "0${dateTime.minute}"
    else
        "${dateTime.minute}"

    val hour12 = when {
        hour24 == 0 || hour24 == 12 -> 12
        hour24 > 12 -> hour24 - 12
        else -> hour24
    }

    return "$day $month $year"
}

/**
 * The receiver is multiplied by 1000, so it must be epoch seconds. A deadline already past gives
 * "00:00" with false, and any exception gives "" with false.
 */
fun Long?.timeRemainingInMinsAndSec(): TimeRemainingResult {
    if (this == null) return TimeRemainingResult("", false)

    return try {
        val targetInstant = Instant.fromEpochMilliseconds(this * 1000)
        val now = Clock.System.now()

        val diff = targetInstant - now
        if (diff.isNegative()) return TimeRemainingResult("00:00", false)

        // Minutes are not wrapped into hours: 3725 seconds gives 62 minutes and 5 seconds,
        // "62:05". Under one second left still gives "00:00" with true.
        val totalSeconds = diff.inWholeSeconds
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        val mm = minutes.toString().padStart(2, '0')
        val ss = seconds.toString().padStart(2, '0')

        TimeRemainingResult("$mm:$ss", true)
    } catch (e: Exception) {
        TimeRemainingResult("", false)
    }
}

/**
 * Despite its name, it returns only the time with an uppercase suffix, so 09:05 gives "9:05 AM".
 */
fun Long?.formatTimestampForCMPShort(): String {
    if (this == null) return ""

    val instant = Instant.fromEpochMilliseconds(this)
    val dateTime =
        instant.toLocalDateTime(TimeZone.currentSystemDefault())

    val day =
        if (dateTime.dayOfMonth < 10)
            "0${dateTime.dayOfMonth}"
        else
            "${dateTime.dayOfMonth}"

    val month =
        dateTime.month.name.lowercase()
            .replaceFirstChar { it.uppercase() }

    val year = dateTime.year

    val hour24 = dateTime.hour
    val minute =
        if (dateTime.minute < 10)
            "0${dateTime.minute}"
        else
            "${dateTime.minute}"

    val hour12 = when {
        hour24 == 0 || hour24 == 12 -> 12
        hour24 > 12 -> hour24 - 12
        else -> hour24
    }

    val amPm = if (hour24 < 12) "AM" else "PM"

    return "$hour12:$minute $amPm"
}

/**
 * Expects "dd-MM-yyyy HH:mm:ss" in UTC. It converts that to timeZone and outputs "dd Mon yy - h:mm
 * AM". Non-numeric parts or out-of-range values throw inside LocalDateTime or toInt, and the catch
 * turns them into "Invalid Date".
 */
fun String.notificationFormatedDate(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    return try {
        val components = this.split(" ", ":", "-")
        // Splitting on space, colon and hyphen must give exactly day, month, year, hour, minute
        // and second; any other shape is rejected here.
        if (components.size != 6) return "Invalid Date"

        val day = components[0].toInt()
        val month = components[1].toInt()
        val year = components[2].toInt()
        val hour = components[3].toInt()
        val minute = components[4].toInt()
        val second = components[5].toInt()

        val dateTime = LocalDateTime(year, month, day, hour, minute, second)
        val instant = dateTime.toInstant(TimeZone.UTC)
        val timezoneDateTime = instant.toLocalDateTime(timeZone)

        // Hour 0 shows as 12 AM and 12 stays 12 PM, while 13 to 23 drop by 12.
        val formattedHour = when {
            timezoneDateTime.hour == 0 -> 12
            timezoneDateTime.hour > 12 -> timezoneDateTime.hour - 12
            else -> timezoneDateTime.hour
        }

        val amPm = if (timezoneDateTime.hour >= 12) "PM" else "AM"
        val formattedTime = "$formattedHour:${timezoneDateTime.minute.toString().padStart(2, '0')} $amPm"

        val formattedDay = timezoneDateTime.dayOfMonth.toString().padStart(2, '0')
        val formattedMonth = timezoneDateTime.month.name.lowercase()
            .replaceFirstChar { it.uppercase() }
            .take(3)
        // Only the last two digits of the year are kept.
        val formattedYear = timezoneDateTime.year.toString().takeLast(2)

        "$formattedDay $formattedMonth $formattedYear - $formattedTime"
    } catch (e: Exception) {
        "Invalid Date"
    }
}
