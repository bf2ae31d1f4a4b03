/*
 * Builds a camera image's bitmap and file name on Dispatchers.Default, one after the other, then
 * passes both to a callback.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.SharedImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun selectCameraImage(
    image: SharedImage?,
    onImageSelected: (ImageBitmap, String) -> Unit
) {
    val cameraImageBitmap = withContext(Dispatchers.Default) {
        cameraImageBitmap(
            image = image,
        )
    }
    val cameraImageFileName = withContext(Dispatchers.Default) {
        cameraImageFileName(
            image = image,
        )
    }
    // The callback runs only when a bitmap was made; handleNull turns a missing name into a
    // String, so the callback's signature holds.
    cameraImageBitmap?.let {
        onImageSelected(
            it,
            cameraImageFileName.handleNull()
        )
    }
}
