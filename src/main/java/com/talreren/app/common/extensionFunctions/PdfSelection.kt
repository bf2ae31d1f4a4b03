/*
 * Passes a PDF's bytes and name to the shared selection callback, with no bitmap and the pdf media
 * type.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.pdf.SharedPdf

fun handlePdfSelection(
    pdf: SharedPdf?,
    onImageSelected: (ByteArray, String, ImageBitmap?, MediaType) -> Unit
) {
    val videoUri = pdf?.toByteArray()
    val fileName = pdf?.fileName
    // Null bytes mean the callback is skipped.
    videoUri?.let { onImageSelected(it, fileName.handleNull(), null, MediaType.pdf) }
}
