/*
 * Converts a gallery pick into bytes, file name and bitmap, then reports them to the callback as
 * an image.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectGalleryImage(
    sharedImage: SharedImage?,
    onImageSelected: (ByteArray, String?, ImageBitmap?, MediaType) -> Unit
) {
    // Work runs on Dispatchers.Default and resumes in the caller's context before the callback; a
    // missing bitmap or byte array skips the callback entirely.
    val imageBitmap =
        withContext(Dispatchers.Default) { sharedImage?.toImageBitmap() } ?: return
    val fileName = withContext(Dispatchers.Default) { sharedImage?.fileName }
    val byteArray = withContext(Dispatchers.Default) { sharedImage?.toByteArray() } ?: return
    onImageSelected(byteArray, handleNull(fileName), imageBitmap, MediaType.image)
}
