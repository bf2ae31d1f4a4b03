/*
 * QR sheet states: either still scanning, or a result holding text.
 */
package com.talreren.app.common.smallWidget

sealed class QrSheetState {
    object Scanning : QrSheetState()
    data class Result(val text: String) : QrSheetState()
}
