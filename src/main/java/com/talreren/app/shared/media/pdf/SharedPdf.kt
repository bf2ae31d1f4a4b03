/*
 * A picked PDF document (bytes and file name) and the document picker that yields one.
 */
package com.talreren.app.shared.media.pdf

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.talreren.app.shared.media.GalleryManager
import com.talreren.app.shared.media.readPickedFile

/**
 * toByteArray returns the array held by the instance itself, so changes made by a caller show up
 * in later calls.
 */
class SharedPdf(private val bytes: ByteArray, val fileName: String) {
    fun toByteArray(): ByteArray = bytes
}

/**
 * The result is null when the user backs out or when readPickedFile cannot read the Uri.
 */
@Composable
fun rememberGalleryManagerForPdf(onPdfPicked: (SharedPdf?) -> Unit): GalleryManager {
    val context = LocalContext.current
    // GetContent returns a null Uri on cancel, and the let chain passes that on as null.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onPdfPicked(uri?.let { context.readPickedFile(it) }?.let { SharedPdf(it.first, it.second) })
    }
    // The MIME filter "application/pdf" limits the picker to PDF documents.
    return remember(launcher) { GalleryManager { launcher.launch("application/pdf") } }
}
