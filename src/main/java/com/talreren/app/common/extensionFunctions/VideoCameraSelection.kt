/*
 * Forwards a video's bytes, name and thumbnail to the shared selection callback, using the
 * thumbnail as the bitmap and tagging it video.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.video.SharedVideo

fun handleVideoCameraSelection(
    video: SharedVideo?,
    onImageSelected: (ByteArray, String, ImageBitmap?, MediaType) -> Unit
) {
    val videoUri = video?.toByteArray()
    val fileName = video?.fileName
    val thumbNail = video?.thumbnail
    // Bytes and thumbnail must both be non-null, otherwise nothing is reported.
    videoUri?.let {
        thumbNail?.let { thumbNail ->
            onImageSelected(videoUri, fileName.handleNull(), thumbNail, MediaType.video)
        }
    }
}
