/*
 * A picked or captured picture (its bytes and file name), the gallery picker that yields one, and
 * the reading of a content Uri that every picker of shared.media uses. Pickers go through the
 * ActivityResult contracts, so the system (or whoever answers the activity) returns the file.
 */
package com.talreren.app.shared.media

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext

class SharedImage(private val bytes: ByteArray, @get:JvmName("fileNameValue") val fileName: String) {
    fun toByteArray(): ByteArray = bytes
    fun getFileName(): String = fileName
    /** Null when the bytes are not a picture the platform can decode. */
    fun toImageBitmap(): ImageBitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
}

/** The bytes and display name behind [uri], or null when it can't be read. */
internal fun Context.readPickedFile(uri: Uri): Pair<ByteArray, String>? {
    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
    val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    } ?: uri.lastPathSegment ?: "file"
    return bytes to name
}

/** Opens the gallery for one picture; [onResult] gets null when the user backs out. */
@Composable
fun rememberGalleryManager(onResult: (SharedImage?) -> Unit): GalleryManager {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onResult(uri?.let { context.readPickedFile(it) }?.let { SharedImage(it.first, it.second) })
    }
    return remember(launcher) { GalleryManager { launcher.launch("image/*") } }
}
