/*
 * Converts a possibly null SharedImage into a decoded bitmap, a file name and raw bytes, and hands
 * all three to the caller's callback tagged as MediaType.image.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.ui.graphics.ImageBitmap
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cameraMediaSelection(
    file: SharedImage?,
    onMediaSelected: (ByteArray, String, ImageBitmap, MediaType) -> Unit,
) {

    // The three conversions run one after another on Dispatchers.Default; a null file makes all
    // three null, so the callback is skipped.
    val imageBitmap = withContext(Dispatchers.Default) { file?.toImageBitmap() }
    val imageName = withContext(Dispatchers.Default) { file?.getFileName() }
    val imageByteArray = withContext(Dispatchers.Default) { file?.toByteArray() }

    // Only report a selection once the image could be decoded
    if (imageBitmap != null) {
        // The callback runs back in the caller's coroutine context once the withContext blocks
        // have returned.
        onMediaSelected(
            imageByteArray!!,
            handleNull(imageName),
            imageBitmap, MediaType.image
        )
    }

}
