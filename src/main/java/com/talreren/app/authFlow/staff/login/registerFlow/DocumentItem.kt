/*
 * Compose-observable holder for one registration document: every property is backed by
 * mutableStateOf, so reassigning title, media fields, bytes or show triggers recomposition of
 * readers.
 */
package com.talreren.app.authFlow.staff.login.registerFlow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DocumentItem(
    title: String = "",
    mediaId: String? = null,
    byteArray:ByteArray? = null,
    show: Boolean = true,
    mediaType: String? = null
) {
    var title by mutableStateOf(title)
    var mediaId by mutableStateOf(mediaId)
    var byteArray by mutableStateOf(byteArray)
    var show by mutableStateOf(show)
    var mediaType by mutableStateOf(mediaType)
}
