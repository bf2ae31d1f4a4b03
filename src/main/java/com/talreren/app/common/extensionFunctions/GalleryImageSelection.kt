/*
 * Turns a picked gallery image into a bitmap, file name and bytes on the Default dispatcher, then
 * hands them to the shared selection callback tagged as an image.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleGalleryImageSelection(
    image: SharedImage?,
    onImageSelected: (ByteArray, String, ImageBitmap?, MediaType) -> Unit
) {
    val imageBitmap = withContext(Dispatchers.Default) { image?.toImageBitmap() }
    // A null image or null bitmap ends here without calling back.
    if (imageBitmap == null) return
    
    val fileName = withContext(Dispatchers.Default) { image?.fileName }
    val fileBytes = withContext(Dispatchers.Default) { image?.toByteArray() }
    // Null bytes also return silently, so the callback only fires with both bytes and a bitmap.
    onImageSelected(fileBytes ?: return, fileName.handleNull(), imageBitmap, MediaType.image)
}
