/*
 * Tomorrow's date on the device's clock and time zone: the earliest day the date pickers offer.
 */
package com.talreren.app.shared

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlin.time.Clock

val tomorrowDate: LocalDate
    get() = Clock.System.todayIn(TimeZone.currentSystemDefault()).plus(1, DateTimeUnit.DAY)
