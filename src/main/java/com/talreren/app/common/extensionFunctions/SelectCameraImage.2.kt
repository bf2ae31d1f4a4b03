/*
 * Turns a camera capture into raw bytes, a file name and a bitmap preview, then passes all three
 * to the callback tagged as an image.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectCameraImage(
    sharedImage: SharedImage?,
    onImageSelected: (ByteArray, String?, ImageBitmap?, MediaType) -> Unit,
) {
    // Each conversion runs on Dispatchers.Default; a null image or null bitmap returns early
    // without invoking the callback.
    val imageBitmap = withContext(Dispatchers.Default) { sharedImage?.toImageBitmap() } ?: return
    val fileName = withContext(Dispatchers.Default) { sharedImage?.fileName }
    val byteArray = withContext(Dispatchers.Default) { sharedImage?.toByteArray() } ?: return
    onImageSelected(byteArray, handleNull(fileName), imageBitmap, MediaType.image)
}
