/*
 * Callback contract for a date-range sheet: dateRangeSubmit must be implemented, and closeSheet
 * does nothing by default.
 */
package com.talreren.app.common.bottomSheets

interface BottomSheetDateRange {
    fun closeSheet() {}
    fun dateRangeSubmit()
}
