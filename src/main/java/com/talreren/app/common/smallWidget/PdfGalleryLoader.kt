/*
 * Converts an optional shared PDF to bytes and passes them to the selection callback as a pdf
 * entry with no preview image.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.pdf.SharedPdf

fun loadPdfForGallery(
    file: SharedPdf?,
    onMediaSelected: (ByteArray, String, ImageBitmap?, MediaType) -> Unit
) {
        val pdfBytes = file?.toByteArray()
        val fileName = file?.fileName
        // A null file, or null bytes, skips the callback entirely.
        if (pdfBytes != null) {
            onMediaSelected(pdfBytes, handleNull(fileName), null, MediaType.pdf) // image is null in this case as it is pdf
        }
}
