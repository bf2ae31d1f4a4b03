/*
 * Passes a picked PDF's bytes and file name to the callback, with no preview bitmap.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.pdf.SharedPdf

fun selectPdf(
    sharedVideo: SharedPdf?,
    onImageSelected: (ByteArray, String?, ImageBitmap?, MediaType) -> Unit
) {
    val videoUri = sharedVideo?.toByteArray()
    val fileName = sharedVideo?.fileName
    // When the bytes are null, including for a null input, nothing is reported.
    videoUri?.let {
        onImageSelected(it, handleNull(fileName), null, MediaType.pdf)
    }
}
