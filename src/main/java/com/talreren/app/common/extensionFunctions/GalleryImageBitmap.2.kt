/*
 * Returns the given image's bitmap, or null when no image is passed.
 */
package com.talreren.app.common.extensionFunctions

import com.talreren.app.shared.media.SharedImage

fun galleryImageBitmap(
    image: SharedImage?

) =

    image?.toImageBitmap()
