/*
 * Hands a captured or picked picture to LocalImagePicker's callback as (bitmap, file name, bytes);
 * nothing is reported for a null image or bytes that don't decode. The decoding runs off the main
 * thread.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap
import com.talreren.app.shared.media.SharedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun localImagePickerCameraImage(
    image: SharedImage?,
    onImageSelected: (ImageBitmap, String, ByteArray) -> Unit
) {
    val imageBitmap = withContext(Dispatchers.Default) { image?.toImageBitmap() } ?: return
    onImageSelected(imageBitmap, image!!.getFileName(), image.toByteArray())
}

suspend fun localImagePickerGalleryImage(
    image: SharedImage?,
    onImageSelected: (ImageBitmap, String, ByteArray) -> Unit
) = localImagePickerCameraImage(image, onImageSelected)
