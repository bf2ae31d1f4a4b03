/*
 * Turns an optional SharedImage into an ImageBitmap; a null image gives null.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.shared.media.SharedImage

internal fun typedCameraImageBitmap(
    image: SharedImage?,
): ImageBitmap? = image?.toImageBitmap()
