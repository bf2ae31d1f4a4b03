/*
 * Reads a possibly null SharedImage into bitmap, name and bytes off the caller's thread, then
 * reports them through onMediaSelected as an image selection.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.ui.graphics.ImageBitmap
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun galleryMediaSelection(
    file: SharedImage?,
    onMediaSelected: (ByteArray, String, ImageBitmap, MediaType) -> Unit,

) {
    // Each withContext suspends until its conversion finishes, so decoding, naming and byte
    // reading happen in that order rather than in parallel.
    val imageBitmap = withContext(Dispatchers.Default) { file?.toImageBitmap() }
    val imageName = withContext(Dispatchers.Default) { file?.getFileName() }
    val imageByteArray = withContext(Dispatchers.Default) { file?.toByteArray() }

    // Only report a selection once the image could be decoded
    if (imageBitmap != null) {
        // The callback is invoked at most once per call, and only after decoding produced a
        // bitmap.
        onMediaSelected(
            imageByteArray!!,
            handleNull(imageName),
            imageBitmap, MediaType.image
        )
    }

}
