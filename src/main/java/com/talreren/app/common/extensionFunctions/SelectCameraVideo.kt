/*
 * Reports a recorded video's bytes, file name and thumbnail to the callback as a video, running
 * synchronously on the caller's thread.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.shared.media.video.SharedVideo

fun selectCameraVideo(
    sharedVideo: SharedVideo?,
    onImageSelected: (ByteArray, String?, ImageBitmap?, MediaType) -> Unit,
) {
    val videoUri = sharedVideo?.toByteArray()
    val fileName = sharedVideo?.fileName
    val thumbNail = sharedVideo?.thumbnail
    // A missing thumbnail also suppresses the callback, so every reported video carries a preview
    // bitmap.
    if (videoUri != null && thumbNail != null) {
        onImageSelected(videoUri, handleNull(fileName), thumbNail, MediaType.video)
    }
}
