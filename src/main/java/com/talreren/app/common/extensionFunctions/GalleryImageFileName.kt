/*
 * Reads the file name of an optional SharedImage; a null image gives null.
 */
package com.talreren.app.common.extensionFunctions

import com.talreren.app.shared.media.SharedImage

internal fun galleryImageFileName(
    image: SharedImage?,
): String? = image?.getFileName()
