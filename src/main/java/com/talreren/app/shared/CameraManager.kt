/*
 * Takes a photo with the camera app through the TakePicture contract, into a temp file shared by
 * ComposeFileProvider; the written file comes back as a SharedImage (null if cancelled).
 */
package com.talreren.app.shared

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.talreren.app.ComposeFileProvider
import com.talreren.app.shared.media.GalleryManager
import com.talreren.app.shared.media.SharedImage
import com.talreren.app.shared.media.readPickedFile

@Composable
fun rememberCameraManager(onResult: (SharedImage?) -> Unit): GalleryManager {
    val context = LocalContext.current
    val target = remember { arrayOfNulls<Uri>(1) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = target[0]
        onResult(if (saved && uri != null) context.readPickedFile(uri)?.let { SharedImage(it.first, it.second) } else null)
    }
    return remember(launcher) {
        GalleryManager {
            val uri = ComposeFileProvider.getImageUri(context)
            target[0] = uri
            launcher.launch(uri)
        }
    }
}
