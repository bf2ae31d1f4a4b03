/*
 * Returns the given image's bytes, or null when no image is passed.
 */
package com.talreren.app.common.extensionFunctions

import com.talreren.app.shared.media.SharedImage

fun cameraImageBytes(

    image: SharedImage?

) =

    image?.toByteArray()
