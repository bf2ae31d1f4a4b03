/*
 * Converts an optional camera image to bitmap, file name and bytes on the Default dispatcher, then
 * passes them to a callback tagged as image.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pickCameraImage(
    image: SharedImage?,
    onImageSelected: (ByteArray, String, ImageBitmap, MediaType) -> Unit
){

    // A null bitmap returns early, so the name and bytes are never computed.
    val bitmap =
        withContext(Dispatchers.Default) {
            cameraImageBitmap(image)

        } ?: return

    val fileName =
        withContext(Dispatchers.Default) {
            cameraImageFileName(image)
        }

    // Null bytes also return without calling back.
    val platformImage =
        withContext(Dispatchers.Default) {
            cameraImageBytes(image)
        } ?: return

    onImageSelected(platformImage, fileName.handleNull(), bitmap, MediaType.image)

}
