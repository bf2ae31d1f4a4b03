/*
 * A picked or recorded video (bytes, file name and a first-frame thumbnail when the platform can
 * decode one), with the gallery picker and the camera recorder that yield one.
 */
package com.talreren.app.shared.media.video

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.talreren.app.shared.media.GalleryManager
import com.talreren.app.shared.media.readPickedFile
import java.io.File

/**
 * The bytes and file name are always present. The thumbnail is null whenever no frame could be
 * decoded.
 */
class SharedVideo(
    private val bytes: ByteArray,
    @get:JvmName("fileNameValue") val fileName: String,
    @get:JvmName("thumbnailValue") val thumbnail: ImageBitmap?
) {
    fun toByteArray(): ByteArray = bytes
    fun getFileName(): String = fileName
    fun getThumbnail(): ImageBitmap? = thumbnail
}

/**
 * An unreadable Uri gives null for the whole video. A thumbnail failure alone still gives a
 * SharedVideo, with a null thumbnail.
 */
private fun Context.sharedVideo(uri: Uri): SharedVideo? {
    val (bytes, name) = readPickedFile(uri) ?: return null
    val thumbnail = try {
        // The retriever is released in finally, so it is freed even when setDataSource or the
        // frame grab throws.
        MediaMetadataRetriever().run {
            try {
                setDataSource(this@sharedVideo, uri)
                // frameAtTime may be null for streams without a decodable frame. The ?. after the
                // block then leaves the thumbnail null.
                frameAtTime
            } finally {
                release()
            }
        }?.asImageBitmap()
    } catch (e: Exception) {
        null
    }
    return SharedVideo(bytes, name, thumbnail)
}

@Composable
fun rememberGalleryManagerForVideo(onVideoPicked: (SharedVideo?) -> Unit): GalleryManager {
    val context = LocalContext.current
    // A cancelled pick gives a null Uri, and onVideoPicked then gets null.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onVideoPicked(uri?.let { context.sharedVideo(it) })
    }
    return remember(launcher) { GalleryManager { launcher.launch("video/*") } }
}

/** Records with the camera app into a temp file shared by the app's file provider. */
@Composable
fun rememberCameraManagerForVideo(onVideoPicked: (SharedVideo?) -> Unit): GalleryManager {
    val context = LocalContext.current
    // A remembered holder carries the Uri chosen at launch over to the result callback, which the
    // CaptureVideo contract only tells whether something was saved.
    val target = remember { arrayOfNulls<Uri>(1) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo()) { saved ->
        val uri = target[0]
        // A false saved flag or a missing Uri yields null, so any partly written temp file is
        // never read.
        onVideoPicked(if (saved && uri != null) context.sharedVideo(uri) else null)
    }
    return remember(launcher) {
        GalleryManager {
            // createTempFile adds its own random part to the timestamped prefix, so two recordings
            // in the same millisecond still get different files in cacheDir.
            val file = File.createTempFile("video_${System.currentTimeMillis()}", ".mp4", context.cacheDir)
            // The authority is the package name plus ".fileprovider" and has to match a
            // FileProvider declared for the app. Otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            target[0] = uri
            launcher.launch(uri)
        }
    }
}
