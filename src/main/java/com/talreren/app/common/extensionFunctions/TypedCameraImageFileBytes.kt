/*
 * Reads the raw bytes of an optional SharedImage; a null image gives null.
 */
package com.talreren.app.common.extensionFunctions

import com.talreren.app.shared.media.SharedImage

internal fun typedCameraImageFileBytes(
    image: SharedImage?,
): ByteArray? = image?.toByteArray()
