package com.talreren.app.common.extensionFunctions

import com.talreren.app.shared.media.SharedImage

/**
 * Reads the file name of an optional SharedImage; a null image gives null.
 */
internal fun typedCameraImageFileName(
    image: SharedImage?,
): String? = image?.getFileName()
