/*
 * Reads bytes, file name and thumbnail from an optional shared video, then passes them to a
 * callback tagged as video.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.video.SharedVideo

fun pickVideo(
    video: SharedVideo?,
    onImageSelected: (ByteArray, String, ImageBitmap, MediaType) -> Unit
){
    val platformVideo =
        video?.toByteArray()

    val fileName =
        video?.getFileName()

    val thumbNail = video?.getThumbnail()

    // The callback runs only when both bytes and thumbnail are non-null, so a null video yields
    // nothing.
    if (platformVideo != null) {
        if (thumbNail != null)
            onImageSelected(platformVideo, fileName.handleNull(), thumbNail, MediaType.video)
    }
}
