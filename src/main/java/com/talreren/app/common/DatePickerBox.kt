/*
 * Date and time pickers for Compose built on the Material3 date picker dialog, plus helpers that
 * format LocalDate and LocalTime and convert days to and from epoch millis. Each picker composable
 * keeps its own showDatePicker flag: a click sets it, which composes CalendarDatePickerDialog, and
 * the dialog's onDismiss clears it. The dialog limits selectable days to an optional inclusive
 * min/max range and reports the chosen day through onDateSelected. Days pass to and from the
 * picker as UTC-midnight millis through toEpochMillis and milliseToLocalDate, which must stay
 * paired so a day maps back to itself.
 */
package com.talreren.app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.tomorrowDate
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_calender
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

@Composable
fun AnyDatePicker(
    selectedDate: LocalDate? = null,
    hint: String,
    onDateSelected: ((LocalDate?) -> Unit)? = null,
) {
    // remember keeps the flag across recompositions, so the dialog stays open while state changes
    // elsewhere.
    var showDatePicker by remember { mutableStateOf(false) }
    ClickableSimpleField(
        value = handleNull(selectedDate?.formatToStringShort()),
        penIcon = Res.drawable.ic_calender,
        onCrossClick = { onDateSelected?.invoke(null) },
        placeholder = hint,
        onClick = {
            showDatePicker = true
        }
    )


    // OK calls onDismiss right after onDateSelected, so the flag is cleared on confirm as well as
    // on cancel.
    if (showDatePicker) {
        CalendarDatePickerDialog(
            initialDate = selectedDate,
            onDateSelected = {
                onDateSelected?.invoke(it)
            },
            onDismiss = { showDatePicker = false }
        )
    }
}


@Composable
fun EditProfileDate(
    selectedDate: LocalDate? = null,
    hint: String,
    onDateSelected: ((LocalDate?) -> Unit)? = null,
) {
    var showDatePicker by remember { mutableStateOf(false) }
    // Visible part that opens it
    ClickableSimpleFieldWithOutIcon(
        value = handleNull(selectedDate?.formatToString()),
        onCrossClick = { onDateSelected?.invoke(null) },
        placeholder = hint,
        onClick = {
            showDatePicker = true
        }
    )
    // Today comes from the device time zone and is recomputed on every recomposition.
    val today = Clock.System.now()
        .toLocalDateTime(TimeZone.currentSystemDefault()).date
    // Only maxDate is set, so any day up to exactly 13 years before today can be picked and every
    // later day is disabled.
    val maxDate = today.minus(DatePeriod(years = 13))

    if (showDatePicker) {
        CalendarDatePickerDialog(
            initialDate = selectedDate,
            maxDate = maxDate,
            onDateSelected = {
                onDateSelected?.invoke(it)
            },
            onDismiss = { showDatePicker = false }
        )
    }
}

@Composable
fun LocalFutureDatePickerBooking(
    selectedDate: LocalDate? = null,
    modifier: Modifier,
    onDateSelected: ((LocalDate?) -> Unit)? = null,
) {
    var showDatePicker by remember { mutableStateOf(false) }

    // The Box has no content, so the caller's modifier supplies all size and visuals, and a click
    // anywhere on it opens the dialog.
    Box(modifier = modifier.clickable { showDatePicker = true }) {

    }

    if (showDatePicker) {
        // With minDate set to tomorrowDate and no maxDate, today and every earlier day are
        // disabled.
        CalendarDatePickerDialog(
            initialDate = selectedDate,
            minDate = tomorrowDate,
            onDateSelected = {
                onDateSelected?.invoke(it)
            },
            onDismiss = { showDatePicker = false }
        )
    }
}

@Composable
fun CalendarDatePickerDialog(
    initialDate: LocalDate? = null,
    minDate: LocalDate? = null,
    maxDate: LocalDate? = null,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit
) {
    val initialSelectedDateMillis = initialDate?.toEpochMillis()

    // With no initial date, the calendar opens on the minDate month, then the maxDate month, and
    // on the picker's default month when both are null.
    val initSelectedMonthinmillies = if (initialDate != null)
        initialSelectedDateMillis
    else {
        minDate?.toEpochMillis() ?: maxDate?.toEpochMillis()
    }

    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialSelectedDateMillis,
        initialDisplayedMonthMillis = initSelectedMonthinmillies,
        selectableDates = object : SelectableDates {
            // The picker passes each day as UTC-midnight millis, and UTC conversion keeps it the
            // same calendar day as minDate and maxDate; both bounds are inclusive.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val date = utcTimeMillis.milliseToLocalDate()

                return (minDate == null || date >= minDate) &&
                        (maxDate == null || date <= maxDate)
            }

            // Only the year is compared, so a boundary year stays listed even when just some of
            // its days can be picked.
            override fun isSelectableYear(year: Int): Boolean {
                return (minDate == null || year >= minDate.year) &&
                        (maxDate == null || year <= maxDate.year)
            }
        }
    )

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    datePickerState.selectedDateMillis?.let {
                        onDateSelected(it.milliseToLocalDate())
                        onDismiss()
                    }
                }
            ) { Text("OK") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    ) {
        DatePicker(
            state = datePickerState,
            modifier = Modifier.fillMaxWidth(),
            showModeToggle = true
        )
    }
}

fun LocalDate.formatToString(): String {

    // Parts are not zero-padded: day 5, month 3 gives "5/3/" followed by the year.
    return "${this.dayOfMonth}/${this.monthNumber}/${this.year}"
}

fun LocalDate.formatToStringShort(): String {
    // The month enum name is lowercased, capitalised and cut to three letters, so MARCH becomes
    // "Mar"; the year keeps only its last two digits.
    val monthName = this.month.toString()
        .lowercase()
        .replaceFirstChar { it.uppercase() }
        .take(3)

    val shortYear = this.year.toString().takeLast(2)

    return "${this.dayOfMonth} $monthName $shortYear"
}


fun LocalDate.formatToString2(): String {
    // Same as the short form but keeps the whole month name, so SEPTEMBER becomes "September", and
    // the full year.
    val monthName = this.month.toString()
        .lowercase()
        .replaceFirstChar { it.uppercase() }


    return "${this.dayOfMonth} $monthName ${this.year}"
}

fun LocalDate.formatAPIString(): String {

    // Month and day are zero-padded, so month 3, day 5 ends in "-03-05".
    return "${this.year}-${this.monthNumber.toString().padStart(2, '0')}-${this.dayOfMonth.toString().padStart(2, '0')}"
}

fun LocalTime.formatToString(): String {

    // Minutes are not padded: hour 9, minute 5 gives "9:5".
    return "${this.hour}:${this.minute}"
}


fun String.toLocalDate(): LocalDate {
    // Any parse failure yields tomorrowDate instead of throwing.
    return try {
        (LocalDate.parse(this))
    } catch (e: Exception) {
        tomorrowDate
    }

}

@Composable
fun TimePicker(
    selectedDate: LocalTime? = null,
    hint: String,
    enabled: Boolean,
    onDateSelected: ((LocalTime?) -> Unit)? = null,
) {
    // On click the picker is shown with the current time, and its callback forwards the chosen
    // time.
    val timePicker = rememberTimePicker()
    ClickableSimpleFieldWithOutIcon(
        value = selectedDate?.formatToString() ?: "",
        onCrossClick = { onDateSelected?.invoke(null) },
        placeholder = hint,
        enabled = enabled,
        onClick = {
            timePicker.show(selectedDate) { date ->
                onDateSelected?.invoke(date)
            }
        }
    )
}


fun Long.milliseToLocalDate(): LocalDate {
    // Reads the millis in UTC, the inverse of toEpochMillis.
    return Instant.fromEpochMilliseconds(this)
        .toLocalDateTime(TimeZone.UTC)
        .date
}

fun LocalDate.toEpochMillis(): Long {
    // Midnight is read in UTC, so the epoch day gives 0 and each later day adds 86,400,000.
    val localDateTime = LocalDateTime(
        year = this.year,
        monthNumber = this.monthNumber,
        dayOfMonth = this.dayOfMonth,
        hour = 0,
        minute = 0,
        second = 0,
        nanosecond = 0
    )
    val instant = localDateTime.toInstant(TimeZone.UTC)
    return instant.toEpochMilliseconds()
}
