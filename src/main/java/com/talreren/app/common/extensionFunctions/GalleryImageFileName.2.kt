/*
 * Returns the given image's file name, or null when no image is passed.
 */
package com.talreren.app.common.extensionFunctions

import com.talreren.app.shared.media.SharedImage

fun galleryImageFileName(

    image: SharedImage?

) =

    image?.getFileName()
