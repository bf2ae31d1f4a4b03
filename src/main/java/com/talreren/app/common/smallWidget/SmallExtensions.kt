/*
 * Shared Compose helpers and string extensions: two heading rows with an optional clickable
 * trailing label, formatters that turn timestamp strings into relative or calendar text, and
 * Modifier extensions that drop focus and hide the soft keyboard on scroll or tap. The ISO-based
 * and date-only formatters catch every failure and return an empty string, so callers can pass
 * their result straight into Text. The keyboard modifiers read the focus manager and keyboard
 * controller from composition locals, so they only work inside a composition. The platform-check
 * variant only decides whether to delegate to the lazy-list one.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.talreren.app.getPlatform
import com.talreren.app.theme.black
import com.talreren.app.theme.blackColor510_30
import com.talreren.app.theme.blackColor520
import com.talreren.app.theme.boldLight
import com.talreren.app.theme.Medium
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18

import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Stacks the heading above an optional subheading, spaced by titleSubheadingPadding, and uses
 * SpaceBetween to push the trailing label to the far end. The label is drawn only when endString
 * is neither null nor empty. Tapping it calls endClicked with Unit; when endClicked is null the
 * label still takes clicks but does nothing.
 */
@Composable
fun HeadingWithEndText(heading: String, subHeading: String? = null, endString: String? = null, titleSubheadingPadding: Dp = 4.dp, paddingValues: PaddingValues = PaddingValues(spaceBetweenFields), endClicked: ((Unit) -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(paddingValues),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(titleSubheadingPadding)) {
            Text(text = heading, color = black, style = TextSize18(), letterSpacing = 0.03f.em)
            if (subHeading != null) {
                Text(text = subHeading, color = black, style = TextSize12().boldLight())
            }
        }
        if (endString.isNullOrEmpty().not()) {
            Text(
                modifier = Modifier.clickable {
                    endClicked?.invoke(Unit)
                },
                text = endString.orEmpty(),
                color = blackColor510_30,
                style = TextSize14().boldLight()
            )
        }
    }
}

/**
 * Same row layout as HeadingWithEndText, but with a fixed 4.dp gap, no extra letter spacing and
 * regular text weights. The trailing label is always the literal "View All" and is gated by the
 * showViewAll flag rather than by a string.
 */
@Composable
fun HeadingWithEndTextRegular(heading: String, subHeading: String? = null, showViewAll:Boolean = false, paddingValues: PaddingValues = PaddingValues(spaceBetweenFields), endClicked: ((Unit) -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(paddingValues),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = heading, color = black, style = TextSize18())
            if (subHeading != null) {
                Text(text = subHeading, color = black,style = TextSize12())
            }
        }
            if (showViewAll) {
                Text(
                    modifier = Modifier.clickable {
                        endClicked?.invoke(Unit)
                    },
                    text = "View All", color = blackColor520,
                    style = TextSize14().Medium()
                )
            }
    }
}


/**
 * Buckets the elapsed time using truncating whole units. For example, 90 seconds fails the seconds
 * test, and inWholeMinutes gives 1, so the result is "1 min ago". Seconds and minutes are never
 * pluralised, while hours and days take an "s" only above 1. Seven days or more switches to an
 * absolute local date and time.
 */
fun String?.createdAtTimeAgo(): String {
    if (this.isNullOrEmpty()) return ""
    return try {
        // Parse the ISO 8601 string to Instant
        val instant = Instant.parse(this)

        // Get the current moment
        val now = Clock.System.now()

        // Calculate the duration difference
        val duration = now - instant

        when {
            duration.inWholeSeconds < 60 -> "${duration.inWholeSeconds} sec ago"
            duration.inWholeMinutes < 60 -> "${duration.inWholeMinutes} min ago"
            duration.inWholeHours < 24 -> "${duration.inWholeHours} hour${if (duration.inWholeHours > 1) "s" else ""} ago"
            duration.inWholeDays < 7 -> "${duration.inWholeDays} day${if (duration.inWholeDays > 1) "s" else ""} ago"
            else -> {
                // Format to "yyyy-MM-dd H:mm"
                val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
                val date = localDateTime.date
                val hour = localDateTime.time.hour
                // Only the minute is zero-padded and the hour is not, so 9:05 prints as "9:05".
                // The date part prints in LocalDate's ISO year-month-day form.
                val minute = localDateTime.time.minute.toString().padStart(2, '0') // Ensure two digits
                "$date $hour:$minute"
            }
        }
    } catch (e: Exception) {
        // Input that is not an ISO 8601 instant lands here. The trace is printed and empty text is
        // returned, so the UI shows nothing.
        e.printStackTrace()
        ""
    }
}

/**
 * Converts to the device time zone and prints a two-digit day, then the full month name
 * title-cased from the enum name, then the year. For example, day 5 of MARCH gives "05 March"
 * followed by the year.
 */
fun String?.createdAtLocalDate(): String{
    if (this.isNullOrEmpty()) return ""
    return try{
        val instant = Instant.parse(this)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        val date = if (dateTime.dayOfMonth < 10) "0"+dateTime.dayOfMonth else dateTime.dayOfMonth.toString()
        val month = dateTime.month.name.lowercase().replaceFirstChar { it.uppercase()   }
        val year = dateTime.year
        "$date $month $year"
    }catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Same as createdAtLocalDate, except the title-cased month is cut to three letters, so SEPTEMBER
 * becomes "Sep".
 */
fun String?.createdAtLocalDateShort(): String {
    if (this.isNullOrEmpty()) return ""
    return try {
        val instant = Instant.parse(this)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val date = if (dateTime.dayOfMonth < 10) "0${dateTime.dayOfMonth}" else dateTime.dayOfMonth.toString()
        val month = dateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }.take(3)
        val year = dateTime.year

        "$date $month $year"
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Builds a date such as "05 Sep", then the year, then a 12-hour time. The minute is padded to two
 * digits and the hour is not.
 */
fun String?.createdAtLocalDateTime(): String{
    if (this.isNullOrEmpty()) return ""
    return try{
        val instant = Instant.parse(this)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        val date = if (dateTime.dayOfMonth < 10) "0"+dateTime.dayOfMonth else dateTime.dayOfMonth.toString()
        val month = dateTime.month.name.lowercase().replaceFirstChar { it.uppercase()   }.take(3)
        val year = dateTime.year
        val hour24 = dateTime.hour
        val min = if (dateTime.minute < 10) "0" + dateTime.minute else dateTime.minute.toString()
        // Hour 0 maps to 12, 12 stays 12, 13 becomes 1 and 9 stays 9. AM or PM is decided
        // separately from the raw 24-hour value.
        val hour: Int = when {
            hour24 == 0 -> 12 // 0 -> 12 AM
            hour24 == 12 -> 12 // 12 -> 12 PM
            hour24 > 12 -> hour24 - 12
            else -> hour24
        }
        val amPm = if(hour24 < 12) "am" else "pm"
        "$date $month $year - $hour:$min ${amPm.uppercase()}"
    }catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Splits on space, colon and hyphen and accepts exactly three parts, so only a bare year-month-day
 * string passes; any time part adds pieces and the result is empty. The fixed 1:01:01 time exists
 * only to build the LocalDateTime. A non-numeric part or an invalid month or day throws and yields
 * "".
 */
fun String.subscriptionDateFormatChange(): String {
    return try {
        // Split the input string into components
        val parts = this.split(" ", ":", "-")
        if (parts.size != 3) return ""

        // Extract the date components
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt()
        val zonedDateTime = LocalDateTime(year, month, day, 1,1,1)

        // Format the output string
        val formattedDay = zonedDateTime.dayOfMonth
        val formattedMonth = zonedDateTime.month.name.lowercase().replaceFirstChar { it.uppercase()   }
        // The output has an unpadded day, the full month name and a two-digit year, so
        // "1999-03-05" gives "5 March 99".
        val formattedYear = zonedDateTime.year.toString().takeLast(2)

        "$formattedDay $formattedMonth $formattedYear"
    } catch (e: Exception) {
        ""
    }
}

/**
 * Splits only on hyphens and expects exactly three numeric parts. LocalDate rejects impossible
 * dates, which the catch turns into "".
 */
fun String.redeemedDateFormatChange(): String {
    return try {
        // Split the input string into components
        val parts = this.split("-")
        if (parts.size != 3) return ""

        // Extract the date components
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt()

        // Create a LocalDate object
        val localDate = LocalDate(year, month, day)

        val formattedDay = localDate.dayOfMonth
        val formattedMonth = localDate.month.name.lowercase().replaceFirstChar { it.uppercase() }.take(3)
        val formattedYear = localDate.year.toString().takeLast(2)

        "$formattedDay $formattedMonth $formattedYear"
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


/**
 * Expects day-month-year followed by hour:minute:second, which is six parts with the day first.
 * The wall-clock value is read as UTC, and timeZone is used only for the fallback date older than
 * a week. A wrong part count returns "Invalid Date". There is no try here, so a non-numeric or
 * out-of-range field throws to the caller.
 */
fun String.notificationTimeAgo(
    timeZone: TimeZone = TimeZone.currentSystemDefault()
): String {
    val parts = this.split(" ", ":", "-")

    if (parts.size != 6) return "Invalid Date"

    val day = parts[0].toInt()
    val month = parts[1].toInt()
    val year = parts[2].toInt()
    val hour = parts[3].toInt()
    val minute = parts[4].toInt()
    val second = parts[5].toInt()

    val localDateTime = LocalDateTime(year, month, day, hour, minute, second)
    val instant: Instant = localDateTime.toInstant(TimeZone.UTC)

    val now = Clock.System.now()
    val duration = now - instant

    // Compares the whole Duration against each threshold, and the wording is singular only at
    // exactly 1. For example, 125 minutes is past the hour bucket and under 24 hours, and
    // inWholeHours gives 2, so the result is "2 hours ago".
    return when {
        duration < 1.minutes -> "just now"
        duration < 60.minutes -> {
            val minutes = duration.inWholeMinutes
            if (minutes == 1L) "$minutes minute ago" else "$minutes minutes ago"
        }
        duration < 24.hours -> {
            val hours = duration.inWholeHours
            if (hours == 1L) "$hours hour ago" else "$hours hours ago"
        }
        duration < 7.days -> {
            val days = duration.inWholeDays
            if (days == 1L) "$days day ago" else "$days days ago"
        }
        else -> {
            // Older entries show in the caller's zone as an unpadded day, a three-letter month and
            // a two-digit year, for example "5 Mar 99".
            val localInstant = instant.toLocalDateTime(timeZone)
            val dayOfMonth = localInstant.dayOfMonth
            val month = localInstant.month.name.lowercase()
                .replaceFirstChar { it.uppercase() }
                .take(3)
            val year = localInstant.year.toString().takeLast(2)
            "$dayOfMonth $month $year"
        }
    }
}


/**
 * composed lets each use site read its own focus manager and keyboard controller. Both handlers
 * are remembered with those two as keys, so new handler objects are made only when either changes.
 * Drag and tap detection sit in separate pointerInput blocks, so each gesture detector gets its
 * own pointer stream.
 */
fun Modifier.hideKeyboardOnScrollAndTap(): Modifier = composed {
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    val keyboardController = androidx.compose.ui.platform.LocalSoftwareKeyboardController.current

    // Create stable references using remember
    val scrollHandler: PointerInputEventHandler = remember(focusManager, keyboardController) {
        PointerInputEventHandler {
            // The callback runs on every drag movement, so focus is cleared and the keyboard
            // hidden repeatedly for the whole drag.
            detectVerticalDragGestures { _, _ ->
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        }
    }

    val tapHandler: PointerInputEventHandler = remember(focusManager, keyboardController) {
        PointerInputEventHandler {
            detectTapGestures(onTap = {
                focusManager.clearFocus()
                keyboardController?.hide()
            })
        }
    }

    pointerInput(Unit, scrollHandler)
        .pointerInput(Unit, tapHandler)
}


/**
 * Adds no pointer handling and returns the receiver unchanged; it works only through the
 * LaunchedEffect side effect. isAtEnd is true when the last visible index equals totalItemsCount -
 * 1. An empty list never counts as at the end, because the null index is not equal to -1.
 */
@Composable
fun Modifier.hideKeyboardOnLazyListScrollAndTap(lazyListState:LazyListState): Modifier = composed {
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    val keyboardController = androidx.compose.ui.platform.LocalSoftwareKeyboardController.current

    val interactionSource = lazyListState.interactionSource
    val isDragged by interactionSource.collectIsDraggedAsState()

    // Track previous scroll offset to detect bottom reach
    var previousOffset by remember { mutableStateOf(0) }
    val isAtEnd by remember {
        derivedStateOf {
            val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            val totalItems = lazyListState.layoutInfo.totalItemsCount
            lastVisibleItem?.index == totalItems - 1
        }
    }


    // Hide keyboard while dragging or when the end of the list is reached
    LaunchedEffect(isDragged ,isAtEnd) {
        // The effect restarts only when isDragged or isAtEnd flips. Reaching the end hides the
        // keyboard only if the first item's offset moved since the previous run. previousOffset is
        // updated on every run, so that comparison always uses the last recorded value.
        val currentOffset = lazyListState.firstVisibleItemScrollOffset
        if (isDragged || (isAtEnd && currentOffset != previousOffset)) {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
        previousOffset = currentOffset
    }

    this
}

/**
 * With onlyIOS true, platforms other than iOS get the receiver back untouched. Otherwise,
 * including the default false, the lazy-list keyboard behaviour is applied.
 */
@Composable
fun Modifier.hideKeyboardOnLazyListScrollAndTapPlatformCheck(lazyListState: LazyListState, onlyIOS: Boolean = false): Modifier = composed {
    if(onlyIOS && !getPlatform().isIOS()) {
        return@composed this
    }else{
        return@composed this.hideKeyboardOnLazyListScrollAndTap(lazyListState)
    }
}


/**
 * Wraps clickable in composed so it can be chained like any other Modifier. It keeps clickable's
 * default indication and semantics.
 */
@Composable
fun Modifier.onClicked(onClick: () -> Unit): Modifier {
    return composed {
        clickable(onClick = onClick)
    }
}
