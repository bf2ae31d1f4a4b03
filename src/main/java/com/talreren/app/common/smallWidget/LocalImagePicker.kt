/*
 * Provides two Compose tap targets that let the user pick media from the camera or the gallery,
 * and in the second picker also a PDF, then pass the result to a caller-supplied callback. It also
 * adds small helpers that map MediaType to upload strings. Both pickers keep boolean state flags:
 * dialog and permission callbacks only set a flag, and the next composition acts on it, launches
 * the matching manager and clears it. On iOS the permission is checked synchronously and requested
 * if missing, with the grant returning through PermissionCallback; on Android a callback-based
 * check chooses between launching and a rationale dialog. A refused permission shows a dialog
 * whose positive button opens the system settings through another one-shot flag.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

import com.talreren.app.getPlatform
import com.talreren.app.shared.PermissionCallback
import com.talreren.app.shared.PermissionStatus
import com.talreren.app.shared.PermissionType
import com.talreren.app.shared.createPermissionsManager
import com.talreren.app.shared.media.pdf.rememberGalleryManagerForPdf
import com.talreren.app.shared.media.rememberGalleryManager
import com.talreren.app.shared.rememberCameraManager
import com.talreren.app.common.extensionFunctions.localImagePickerCameraImage
import com.talreren.app.common.extensionFunctions.localImagePickerGalleryImage

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.cancel
import rennodor.composeapp.generated.resources.camera_gallery_permission_message
import rennodor.composeapp.generated.resources.permission_required
import rennodor.composeapp.generated.resources.settings

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import unnamed.AlertMessageDialog
import unnamed.ImageSourceOptionDialog
import unnamed.MediaPickerInterface
import unnamed.MediaSourcePicker

/**
 * Renders only an empty clickable Box sized by the caller's modifier. A tap opens the source
 * dialog, and the chosen camera or gallery file is handed, together with onImageSelected, to a
 * handler run in a coroutine from this composition's remembered scope.
 */
@Composable
fun LocalImagePicker(                   //for all local images exclude pdf and video
    modifier: Modifier = Modifier,
    onImageSelected: (ImageBitmap, String, ByteArray) -> Unit //imageBitmap, uri, ByteArray
) {
    val scope = rememberCoroutineScope()
    // Each flag below is a one-shot request: a dialog or permission callback sets it, and the next
    // composition consumes it and resets it to false.
    var imageSourceOptionDialog by remember { mutableStateOf(false) }
    var launchGallery by remember { mutableStateOf(false) }
    var launchCamera by remember { mutableStateOf(false) }
    var launchSetting by remember { mutableStateOf(false) }
    var permissionRationalDialog by remember { mutableStateOf(false) }
    // Receives the outcome of askPermission. A grant sets the launch flag for that permission type
    // again, so the launch branch below reruns and now finds the permission granted. Any other
    // status opens the rationale dialog, and permission types other than camera and gallery are
    // ignored.
    val permissionsManager = createPermissionsManager(object : PermissionCallback {
        override fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus) {
            when (status) {
                PermissionStatus.GRANTED -> {
                    when (permissionType) {
                        PermissionType.CAMERA -> {
                            launchCamera = true
                        }

                        PermissionType.GALLERY -> {
                            launchGallery = true
                        }

                        else -> {}
                    }
                }

                else -> {
                    permissionRationalDialog = true
                }

            }
        }
    })
    // The result file goes to localImagePickerCameraImage inside a coroutine from the remembered
    // scope.
    val cameraManager = rememberCameraManager(
        onResult = { file ->
            scope.launch {
                 localImagePickerCameraImage(file, onImageSelected)
            }
        }
    )
    val galleryManager = rememberGalleryManager { file ->
        scope.launch {
            localImagePickerGalleryImage(file, onImageSelected)
        }
    }

    // Both choices clear the dialog flag before raising a launch flag, so the dialog is not shown
    // again while the launch is handled.
    if (imageSourceOptionDialog) {
        ImageSourceOptionDialog(
            onClickToDismiss = { imageSourceOptionDialog = false },
            onClickToGallery = { imageSourceOptionDialog = false; launchGallery = true },
            onClickToCamera = { imageSourceOptionDialog = false; launchCamera = true }
        )
    }




    // Permission Request
    if (launchGallery) {
        // On iOS, a gallery permission that is already granted launches the picker at once;
        // otherwise askPermission is called and the answer comes back through the callback above,
        // which sets launchGallery again. Other platforms use isPermissionGrantedAndroid, whose
        // lambda receives the grant result and either launches the picker or shows the rationale
        // dialog.
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.GALLERY)) {
                galleryManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) {
                if (it) {
                    galleryManager.launch()
                } else {
                    permissionRationalDialog = true
                }
            }
        }
        // Reset in the same pass because this block runs during composition; left true, it would
        // launch the gallery again on every later recomposition.
        launchGallery = false
    }

    // Same flow as the gallery branch, using the camera permission and cameraManager.
    if (launchCamera) {
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.CAMERA)) {
                cameraManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) {
                if (it) {
                    cameraManager.launch()
                } else {
                    permissionRationalDialog = true
                }
            }
        }
        launchCamera = false
    }

    // Reached only after the user confirms the rationale dialog, and cleared at once so the
    // settings screen opens a single time.
    if (launchSetting) {
        permissionsManager.launchSettings()
        launchSetting = false
    }



    // Shown for any non-granted status from the callback or for a false Android check. Confirming
    // (result true) closes the dialog and requests settings; cancelling only closes it.
    if (permissionRationalDialog) {
        val message = stringResource(Res.string.camera_gallery_permission_message)
        val title = stringResource(Res.string.permission_required)
        val btnSettings = stringResource(Res.string.settings)
        val btnCancel = stringResource(Res.string.cancel)
        AlertMessageDialog(title, message, positiveBtnTxt = btnSettings, negativeBtnTxt = btnCancel) { result ->
            permissionRationalDialog = false
            if (result) {
                launchSetting = true
            }
        }
    }

    // Only the tap area. It draws nothing, so its size and look come entirely from modifier.
    Box(
        modifier = modifier.clickable {
            imageSourceOptionDialog = true
        }
    )
}

/**
 * Works like LocalImagePicker but also offers a PDF source, with the options shown by
 * MediaSourcePicker depending on type. onMediaSelected receives a ByteArray, a String, an
 * ImageBitmap and a MediaType, and onDismiss fires whenever the source dialog closes, whether or
 * not a source was chosen.
 */
@Composable
fun LocalMediaPickerWithoutVideo(
    modifier: Modifier = Modifier,
    type: String,
    onMediaSelected: (ByteArray, String, ImageBitmap?, MediaType) -> Unit,
    onDismiss: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    var imageSourceOptionDialog by remember { mutableStateOf(false) }
    var permissionRationalDialog by remember { mutableStateOf(false) }

    var launchCameraImage by remember { mutableStateOf(false) }
    var launchGalleryImage by remember { mutableStateOf(false) }
    var launchPdfPicker by remember { mutableStateOf(false) }
    var pendingPdfRequest by remember { mutableStateOf(false) }

    var launchSetting by remember { mutableStateOf(false) }

    LaunchedEffect(imageSourceOptionDialog){
        if(!imageSourceOptionDialog){
            launchCameraImage = false
            launchGalleryImage = false
            launchPdfPicker = false
        }
    }

    // A camera grant sets launchCameraImage so the camera branch below runs again; any non-granted
    // status opens the rationale dialog.
    val permissionsManager = createPermissionsManager(object : PermissionCallback {
        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus,
        ) {
            when (status) {
                PermissionStatus.GRANTED -> {
                    when (permissionType) {
                        PermissionType.CAMERA -> launchCameraImage = true
                        PermissionType.GALLERY -> {
                            if (pendingPdfRequest) {
                                launchPdfPicker = true
                            } else {
                                launchGalleryImage = true
                            }
                        }

                        else -> {}
                    }
                }

                else -> {
                    permissionRationalDialog = true
                }
            }
        }
    })


    // Each manager passes its result file, with onMediaSelected, to its own handler in a coroutine
    // from the remembered scope. Camera images, gallery images and PDFs each use a separate
    // handler.
    val cameraManager = rememberCameraManager(
        onResult = { file -> scope.launch { cameraMediaSelection(file, onMediaSelected) } }
    )

    val galleryManager = rememberGalleryManager { file -> scope.launch { galleryMediaSelection(file, onMediaSelected) } }

    val pdfGalleryManager = rememberGalleryManagerForPdf { file ->
        scope.launch {
            loadPdfForGallery(
                file,
                onMediaSelected = onMediaSelected
            )
        }
    }

    // Media Source Picker UI
    if (imageSourceOptionDialog) {
        // Every selection closes the dialog, raises the flag for its source and calls onDismiss.
        // The two video callbacks do nothing, so video options have no effect in this picker.
        MediaSourcePicker(type, object : MediaPickerInterface {
            override fun dismissed() {
                imageSourceOptionDialog = false
                onDismiss.invoke()
            }

            override fun pickerImageCamera() {
                imageSourceOptionDialog = false
                launchCameraImage = true
                onDismiss.invoke()
            }

            override fun pickImageGallery() {
                imageSourceOptionDialog = false
                launchGalleryImage = true
                pendingPdfRequest = false
                onDismiss.invoke()
            }

            override fun pickVideoGallery() {}

            override fun pickVideoCamera() {}

            override fun pickPdf() {
                imageSourceOptionDialog = false
                launchPdfPicker = true
                pendingPdfRequest = true
                onDismiss.invoke()
            }
        })
    }

    // Permission handling and picker launching for images
    if (launchGalleryImage) {
        // Same two-platform permission flow as in LocalImagePicker: launch at once when granted,
        // otherwise askPermission on iOS, or the rationale dialog after a false Android check.
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.GALLERY)) {
                galleryManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) {
                if (it) galleryManager.launch() else permissionRationalDialog = true
            }
        }
        launchGalleryImage = false
    }

    if (launchCameraImage) {
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.CAMERA)) {
                cameraManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) {
                if (it) cameraManager.launch() else permissionRationalDialog = true
            }
        }
        launchCameraImage = false
    }



// PDF
    if (launchPdfPicker) {
        // PDFs are gated by the GALLERY permission and are opened through the PDF-specific gallery
        // manager rather than the image one.
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.GALLERY)) {
                pdfGalleryManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) {
                if (it) pdfGalleryManager.launch() else permissionRationalDialog = true
            }
        }
        // Cleared in the same composition so the PDF picker is launched only once per request.
        launchPdfPicker = false
    }

    // Permission rationale dialog
    if (permissionRationalDialog) {
        val title = stringResource(rennodor.composeapp.generated.resources.Res.string.permission_required)
        val message = stringResource(rennodor.composeapp.generated.resources.Res.string.camera_gallery_permission_message)
        val settings = stringResource(rennodor.composeapp.generated.resources.Res.string.settings)
        val cancel = stringResource(rennodor.composeapp.generated.resources.Res.string.cancel)
        // Named arguments, so the order differs from LocalImagePicker, but the buttons are the
        // same: settings is the positive button and cancel the negative one.
        AlertMessageDialog(title, message, negativeBtnTxt = cancel, positiveBtnTxt = settings) {
            permissionRationalDialog = false
            if (it) {
                launchSetting = true
            }
        }
    }

    if(launchSetting){
        permissionsManager.launchSettings()
        launchSetting = false
    }

    Box(
        modifier = modifier.clickable { imageSourceOptionDialog = true }
    )
}

/**
 * Maps a MediaType to a MIME type for upload; every value other than video and pdf is sent as
 * image/jpeg.
 */
fun MediaType.getUploadTypeString(): String {
    return when(this){
        MediaType.video -> "video/mp4"
        MediaType.pdf -> "application/pdf"
        else -> "image/jpeg"
    }
}

/**
 * Builds a filename fragment with the index wrapped in literal double quotes. For example, pdf
 * with index 2 yields filename=pdf_"2".pdf, while any type other than video or pdf uses the image_
 * prefix and the .jpg extension.
 */
fun MediaType.getContentDisposition( index:Int): String {
    return when(this){
        MediaType.video -> "filename=video_\"$index\".mp4"
        MediaType.pdf -> "filename=pdf_\"$index\".pdf"
        else -> "filename=image_\"$index\".jpg"
    }
}

/**
 * Reverse mapping from a type string: only the exact strings video and document are recognised,
 * with document becoming pdf. Anything else, including different casing, becomes image.
 */
fun String.getUploadTypeMediaType(): MediaType {
    return when(this){
        "video" -> MediaType.video
        "document" -> MediaType.pdf
        else -> MediaType.image
    }
}
