/*
 * Lets the user pick a photo, video or PDF from the camera or gallery, checking camera or gallery
 * permission first and offering a route to system settings when it is refused. Each composable
 * keeps remembered Boolean flags: a source dialog sets a launch flag, and a later composition pass
 * checks permission and either starts the matching camera or gallery manager or shows a rationale
 * dialog. It then clears the flag in that same pass. Picked results are handed, inside a
 * coroutine, to a helper together with the caller's callback. Two variants open from a tap on an
 * empty Box, and two open when the caller passes onClicked = true.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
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
import com.talreren.app.shared.media.video.rememberCameraManagerForVideo
import com.talreren.app.shared.media.video.rememberGalleryManagerForVideo
import com.talreren.app.shared.media.rememberGalleryManager
import com.talreren.app.shared.rememberCameraManager

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.camera_gallery_permission_message
import rennodor.composeapp.generated.resources.cancel
import rennodor.composeapp.generated.resources.permission_required
import rennodor.composeapp.generated.resources.settings

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import unnamed.AlertMessageDialog
import unnamed.ImageSourceOptionDialog
import unnamed.MediaPickerInterface
import unnamed.MediaSourcePicker

/**
 * Wraps its modifier in an empty clickable Box; a tap opens the camera-or-gallery choice, and a
 * chosen photo is delivered to onImageSelected as a bitmap, a string and a byte array through the
 * camera and gallery helpers.
 */
@Composable
fun LocalImagePicker(
    modifier: Modifier = Modifier,
    onImageSelected: (ImageBitmap, String, ByteArray) -> Unit
) {
    // Coroutines started here are cancelled when the picker leaves composition, so result handling
    // that is still running stops with it.
    val coroutineScope = rememberCoroutineScope()
    // True while the camera-or-gallery choice dialog is showing; it is set by a tap on the Box and
    // cleared by every dialog button.
    var imageSourceOptionDialog by remember {
        mutableStateOf(false)
    }
    // One-shot request flags. They are raised by the choice dialog or by a granted permission
    // result, acted on in the next composition pass, and lowered again in that same pass.
    var launchCamera by remember {
        mutableStateOf(false)
    }
    var launchGallery by remember {
        mutableStateOf(false)
    }
    // Raised only by the rationale dialog's settings answer; the next pass opens system settings
    // and lowers it.
    var launchSetting by remember {
        mutableStateOf(false)
    }
    // Shown for any permission outcome other than GRANTED, on either platform path.
    var permissionRationalDialog by remember {
        mutableStateOf(false)
    }
    // Receives the outcome of askPermission. GRANTED raises the launch flag for that permission
    // type again, so the launch block runs a second time and this time finds permission held. Any
    // other status shows the rationale dialog, and permission types other than CAMERA and GALLERY
    // are ignored.
    val permissionCallback = object : PermissionCallback {
        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus
        ) {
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
                    // Covers every status other than GRANTED.
                    permissionRationalDialog = true

                }
            }


        }

    }


    // The callback passed here is how iOS permission prompts report back. The Android path gets
    // its answer through the lambda given to isPermissionGrantedAndroid instead.
    val permissionsManager = createPermissionsManager(permissionCallback)


    // The captured result and the caller's onImageSelected go to a helper in a coroutine, so any
    // suspending work on the result runs off the composition.
    val cameraManager = rememberCameraManager(onResult = { captured ->
        coroutineScope.launch {
                localImagePickerCameraImage(captured, onImageSelected)
        }
    })
    val galleryManager = rememberGalleryManager(onResult = { picked ->
        coroutineScope.launch {
                localImagePickerGalleryImage(picked, onImageSelected)
        }
    })
    // Each choice closes the dialog before raising a launch flag, so the dialog never stays open
    // over the camera or gallery.
    if (imageSourceOptionDialog) {

        ImageSourceOptionDialog(
            onClickToDismiss = {
                imageSourceOptionDialog = false
            }, onClickToGallery = {
                imageSourceOptionDialog = false
                launchGallery = true

            }, onClickToCamera = {
                imageSourceOptionDialog = false
                launchCamera = true

            })

    }
    // Example on iOS with no gallery permission: the user taps Gallery, launchGallery becomes
    // true, this block calls askPermission and lowers the flag. If the user grants, the callback
    // raises launchGallery again, and the next pass finds permission and launches the gallery.
    if (launchGallery) {

        // The iOS branch asks the manager synchronously, and a missing permission leads to a
        // prompt. The Android branch gets its answer asynchronously and shows the rationale dialog
        // directly when refused.
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                galleryManager.launch()
            } else {
                // No result is returned here; the outcome arrives later through
                // permissionCallback.
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    galleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        // Lowering the flag in the same pass means one request gives at most one launch or prompt.
        // Without it, every recomposition would start the picker again.
        launchGallery = false
    }

    // Same flow as the gallery block, using the camera permission and cameraManager.
    if (launchCamera) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.CAMERA)
            if (permState) {
                cameraManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { permitted ->
                if (permitted) {
                    cameraManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }

        launchCamera = false
    }
    // Consumed at once, like the launch flags, so settings open only once for each request.
    if (launchSetting) {
        permissionsManager.launchSettings()
        launchSetting = false
    }
    // The four texts are resolved only while the dialog is showing.
    if (permissionRationalDialog) {
        val alertDialogMessageTitle = stringResource(Res.string.permission_required)
        val alertDialogMessageDescription = stringResource(Res.string.camera_gallery_permission_message)
        val alertDialogMessageButton2Text = stringResource(Res.string.settings)
        val alertDialogMessageButton1Text = stringResource(Res.string.cancel)



        // The onClick value decides the outcome: true raises launchSetting so the next pass opens
        // system settings, while false only closes the dialog. The settings text goes to
        // button2Text and the cancel text to button3Text.
        AlertMessageDialog(
            title = alertDialogMessageTitle,
            message = alertDialogMessageDescription,
            positiveBtnTxt = alertDialogMessageButton2Text,
            negativeBtnTxt = alertDialogMessageButton1Text,
            onClick = {
                permissionRationalDialog = false
                if (it) {
                    launchSetting = true

                }

            }
        )
    }
    // The Box has no content, so its size and position come only from the caller's modifier. The
    // null interaction source and indication mean a tap shows no ripple.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = {
                    imageSourceOptionDialog = true
                }


            )
    )
}


/**
 * Same flow as LocalImagePicker, but it draws nothing of its own. The choice dialog opens whenever
 * the caller passes onClicked = true, and onImageSelected receives only a bitmap and a string.
 * onDismiss runs whenever the source dialog closes, so the caller can lower onClicked.
 */
@Composable
fun LocalImagePickerZeroDp(
    onClicked: Boolean,
    onImageSelected: (ImageBitmap, String) -> Unit,
    onDismiss: () -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    var imageSourceOptionDialog by remember {
        mutableStateOf(false)
    }
    var launchCamera by remember {
        mutableStateOf(false)
    }
    var launchGallery by remember {
        mutableStateOf(false)
    }
    var launchSetting by remember {
        mutableStateOf(false)
    }
    var permissionRationalDialog by remember {
        mutableStateOf(false)
    }
    // Maps a GRANTED result back to the matching launch flag. Any other status shows the rationale
    // dialog.
    val permissionCallback = object : PermissionCallback {
        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus
        ) {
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

    }


    // Receives iOS permission prompt results through permissionCallback, as in LocalImagePicker.
    val permissionsManager = createPermissionsManager(permissionCallback)


    // Results go to the ZeroDp helpers, which take the two-argument callback.
    val cameraManager = rememberCameraManager(onResult = { captured ->
        coroutineScope.launch {
                selectCameraImage(captured, onImageSelected)
        }
    })
    val galleryManager = rememberGalleryManager(onResult = { picked ->
        coroutineScope.launch {
                selectGalleryImage(picked, onImageSelected)
        }
    })
    if (imageSourceOptionDialog) {

        ImageSourceOptionDialog(
            onClickToDismiss = {
                imageSourceOptionDialog = false
                onDismiss()
            }, onClickToGallery = {
                imageSourceOptionDialog = false
                launchGallery = true
                onDismiss()

            }, onClickToCamera = {
                imageSourceOptionDialog = false
                launchCamera = true
                onDismiss()

            })

    }
    // On iOS a missing permission leads to a prompt whose grant raises this flag again. On Android
    // a refusal shows the rationale dialog. The flag is lowered in the same pass either way.
    if (launchGallery) {

        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                galleryManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    galleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchGallery = false
    }

    // Same as the gallery block, using the camera permission and cameraManager.
    if (launchCamera) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.CAMERA)
            if (permState) {
                cameraManager.launch()
            } else {
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { permitted ->
                if (permitted) {
                    cameraManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }

        launchCamera = false
    }
    // Opens system settings once and lowers the flag in the same pass.
    if (launchSetting) {
        permissionsManager.launchSettings()
        launchSetting = false
    }
    // Answering true raises launchSetting so the next pass opens system settings. Either answer
    // closes the dialog.
    if (permissionRationalDialog) {
        val alertDialogMessageTitle = stringResource(Res.string.permission_required)
        val alertDialogMessageDescription = stringResource(Res.string.camera_gallery_permission_message)
        val alertDialogMessageButton2Text = stringResource(Res.string.settings)
        val alertDialogMessageButton1Text = stringResource(Res.string.cancel)



        AlertMessageDialog(
            title = alertDialogMessageTitle,
            message = alertDialogMessageDescription,
            positiveBtnTxt = alertDialogMessageButton2Text,
            negativeBtnTxt = alertDialogMessageButton1Text,
            onClick = {
                permissionRationalDialog = false
                if (it) {
                    launchSetting = true

                }

            }
        )
    }
    // Checked at the end of every composition, so the dialog is raised whenever onClicked is true
    // and it is not already showing. Nothing here lowers onClicked; that value belongs to the
    // caller, which onDismiss tells.
    if (onClicked) {
        if (!imageSourceOptionDialog) {
            imageSourceOptionDialog = true
        }
    }

}

/**
 * Offers photo, video and PDF sources and opens when onClicked is true. onImageSelected receives
 * bytes, a string, a bitmap and the MediaType from the five helpers. onDismiss runs whenever the
 * source dialog closes, for whatever reason.
 */
@Composable
fun LocalMediaPickerWithTypeZeroDp(
    onClicked: Boolean,
    type: String,
    onImageSelected: (ByteArray, String, ImageBitmap?,MediaType) -> Unit,
    onDismiss: () -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    var imageSourceOptionDialog by remember {
        mutableStateOf(false)
    }
    // Each source has its own launch flag, so the camera photo, gallery photo, camera video,
    // gallery video and PDF requests are tracked and cleared separately.
    var launchCameraImage by remember {
        mutableStateOf(false)
    }
    var launchGalleryImage by remember {
        mutableStateOf(false)
    }
    var launchCameraVideo by remember {
        mutableStateOf(false)
    }
    var launchGalleryVideo by remember {
        mutableStateOf(false)
    }
    var launchPdfPicker by remember {
        mutableStateOf(false)
    }

    var launchSetting by remember {
        mutableStateOf(false)
    }
    var permissionRationalDialog by remember {
        mutableStateOf(false)
    }
    // Which source asked for the permission on iOS, so a grant reopens that same source.
    var cameraPromptForVideo by remember {
        mutableStateOf(false)
    }
    var galleryPromptFor by remember {
        mutableStateOf<MediaType?>(null)
    }
    // A GRANTED CAMERA result raises the launch flag of the camera source that asked, and a
    // GALLERY result that of the gallery source that asked. Any non-GRANTED
    // status shows the rationale dialog.
    val permissionCallback = object : PermissionCallback {
        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus
        ) {
            when (status) {
                PermissionStatus.GRANTED -> {
                    when (permissionType) {
                        PermissionType.CAMERA -> {
                            if (cameraPromptForVideo) launchCameraVideo = true else launchCameraImage = true
                            cameraPromptForVideo = false
                        }

                        PermissionType.GALLERY -> {
                            when (galleryPromptFor) {
                                MediaType.video -> launchGalleryVideo = true
                                MediaType.pdf -> launchPdfPicker = true
                                else -> launchGalleryImage = true
                            }
                            galleryPromptFor = null
                        }

                        else -> {}
                    }
                }

                else -> {
                    permissionRationalDialog = true

                }
            }


        }

    }


    // iOS prompt results come back through permissionCallback above.
    val permissionsManager = createPermissionsManager(permissionCallback)


    // Each of the five managers hands its result and onImageSelected to its own helper in a
    // coroutine tied to this composition.
    val cameraManager = rememberCameraManager(onResult = { captured ->
        coroutineScope.launch {
                pickCameraImage(captured, onImageSelected)
        }
    })
    val galleryManager = rememberGalleryManager(onResult = { picked ->
        coroutineScope.launch {
                handleGalleryImageSelection(picked, onImageSelected)
        }
    })
    // The video managers use the same camera and gallery permissions as the photo managers; only
    // the manager that is launched differs.
    val videoCameraManager = rememberCameraManagerForVideo(onVideoPicked = { picked ->
        coroutineScope.launch {
                handleVideoCameraSelection(picked, onImageSelected)

        }
    })
    val videoGalleryManager = rememberGalleryManagerForVideo(
        onVideoPicked = { picked ->
            coroutineScope.launch {
                handleVideoGallerySelection(picked, onImageSelected)
            }
        }
    )
    // PDF picking is gated on the gallery permission in the launch block below.
    val pdfGalleryManager = rememberGalleryManagerForPdf(
        onPdfPicked = { picked ->
            coroutineScope.launch {
                handlePdfSelection(picked, onImageSelected)
            }
        }
    )

    if (imageSourceOptionDialog) {

        // The type string goes to MediaSourcePicker unchanged, and this code does not read it.
        MediaSourcePicker(
            modeType = type,
            mediaPickerInterface = object : MediaPickerInterface {
                // Every outcome, a dismissal or any of the five choices, closes the dialog and
                // then calls onDismiss. This lets the caller lower onClicked however the dialog
                // ended.
                override fun dismissed() {
                    imageSourceOptionDialog = false
                    onDismiss()
                }

                // Raising the flag before calling onDismiss means the request survives the
                // caller's recomposition.
                override fun pickerImageCamera() {
                    imageSourceOptionDialog = false
                    launchCameraImage = true
                    onDismiss()

                }

                override fun pickImageGallery() {
                    imageSourceOptionDialog = false
                    launchGalleryImage = true
                    onDismiss()

                }

                override fun pickVideoGallery() {
                    imageSourceOptionDialog = false
                    launchGalleryVideo = true
                    onDismiss()
                }

                override fun pickVideoCamera() {
                    imageSourceOptionDialog = false
                    launchCameraVideo = true
                    onDismiss()
                }

                override fun pickPdf() {
                    imageSourceOptionDialog = false
                    launchPdfPicker = true
                    onDismiss()

                }
            })


    }
    // From here on, each launch block follows the same steps: check permission, launch or prompt
    // or show the rationale dialog, and lower its own flag in the same pass.
    if (launchGalleryImage) {

        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                galleryManager.launch()
            } else {
                galleryPromptFor = null
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    galleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchGalleryImage = false
    }

    if (launchCameraImage) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.CAMERA)
            if (permState) {
                cameraManager.launch()
            } else {
                cameraPromptForVideo = false
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { permitted ->
                if (permitted) {
                    cameraManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }

        launchCameraImage = false
    }
    // The gallery video uses the gallery permission. On iOS, a grant from the prompt raises
    // this flag again through permissionCallback.
    if (launchGalleryVideo) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                videoGalleryManager.launch()
            } else {
                galleryPromptFor = MediaType.video
                permissionsManager.askPermission(PermissionType.GALLERY)

            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    videoGalleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchGalleryVideo = false
    }
    // The camera video uses the camera permission. On iOS, a grant from the prompt raises
    // this flag again through permissionCallback.
    if (launchCameraVideo) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.CAMERA)
            if (permState) {
                videoCameraManager.launch()
            } else {
                cameraPromptForVideo = true
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { permitted ->
                if (permitted) {
                    videoCameraManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }

        launchCameraVideo = false
    }
    // The PDF picker is gated on the gallery permission on both platforms. On iOS, a grant from
    // the prompt raises this flag again through permissionCallback.
    if (launchPdfPicker) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                pdfGalleryManager.launch()
            } else {
                galleryPromptFor = MediaType.pdf
                permissionsManager.askPermission(PermissionType.GALLERY)

            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    pdfGalleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchPdfPicker = false
    }
    // Opens system settings once for each request from the rationale dialog.
    if (launchSetting) {
        permissionsManager.launchSettings()
        launchSetting = false
    }
    // Answering true raises launchSetting. Either answer closes the dialog.
    if (permissionRationalDialog) {
        val alertDialogMessageTitle = stringResource(Res.string.permission_required)
        val alertDialogMessageDescription = stringResource(Res.string.camera_gallery_permission_message)
        val alertDialogMessageButton2Text = stringResource(Res.string.settings)
        val alertDialogMessageButton1Text = stringResource(Res.string.cancel)



        AlertMessageDialog(
            title = alertDialogMessageTitle,
            message = alertDialogMessageDescription,
            positiveBtnTxt = alertDialogMessageButton2Text,
            negativeBtnTxt = alertDialogMessageButton1Text,
            onClick = {
                permissionRationalDialog = false
                if (it) {
                    launchSetting = true

                }

            }
        )
    }
    // Runs last in every pass, so the source dialog reappears whenever onClicked is true and the
    // dialog is closed, including right after a choice if the caller has not yet lowered
    // onClicked.
    if (onClicked) {
        if (!imageSourceOptionDialog) {
            imageSourceOptionDialog = true

        }

    }

}

/**
 * Maps a MediaType to the content type string returned here: video gives "video/mp4", pdf gives
 * "application/pdf", and every other value falls through to "image/jpeg".
 */
fun MediaType.getUploadTypeString(): String {
    return when (this) {
        MediaType.video -> "video/mp4"
        MediaType.pdf -> "application/pdf"
        else -> "image/jpeg"

    }
}

/**
 * The tap-driven form of LocalMediaPickerWithTypeZeroDp. An empty clickable Box opens the photo,
 * video and PDF source dialog. There is no onDismiss, so choosing a source only closes the dialog
 * and raises the matching launch flag.
 */
@Composable
fun LocalMediaPickerWithType(
    modifier: Modifier = Modifier,
    type: String,
    onImageSelected: (ByteArray, String, ImageBitmap?,MediaType) -> Unit
) {
    // Scope for the result coroutines, cancelled when this picker leaves composition.
    val coroutineScope = rememberCoroutineScope()
    var imageSourceOptionDialog by remember {
        mutableStateOf(false)
    }
    var launchCameraImage by remember {
        mutableStateOf(false)
    }
    var launchGalleryImage by remember {
        mutableStateOf(false)
    }
    var launchCameraVideo by remember {
        mutableStateOf(false)
    }
    var launchGalleryVideo by remember {
        mutableStateOf(false)
    }
    var launchPdfPicker by remember {
        mutableStateOf(false)
    }

    var launchSetting by remember {
        mutableStateOf(false)
    }
    var permissionRationalDialog by remember {
        mutableStateOf(false)
    }
    // Which source asked for the permission on iOS, so a grant reopens that same source.
    var cameraPromptForVideo by remember {
        mutableStateOf(false)
    }
    var galleryPromptFor by remember {
        mutableStateOf<MediaType?>(null)
    }
    // Like the ZeroDp variant, GRANTED raises the launch flag of the source that asked, and any
    // other status shows the rationale dialog.
    val permissionCallback = object : PermissionCallback {
        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus
        ) {
            when (status) {
                PermissionStatus.GRANTED -> {
                    when (permissionType) {
                        PermissionType.CAMERA -> {
                            if (cameraPromptForVideo) launchCameraVideo = true else launchCameraImage = true
                            cameraPromptForVideo = false
                        }

                        PermissionType.GALLERY -> {
                            when (galleryPromptFor) {
                                MediaType.video -> launchGalleryVideo = true
                                MediaType.pdf -> launchPdfPicker = true
                                else -> launchGalleryImage = true
                            }
                            galleryPromptFor = null
                        }

                        else -> {}
                    }
                }

                else -> {
                    permissionRationalDialog = true

                }
            }


        }

    }


    // Receives iOS prompt outcomes through permissionCallback.
    val permissionsManager = createPermissionsManager(permissionCallback)


    // The five managers pass their results and onImageSelected to the non-ZeroDp helpers, each
    // inside a coroutine.
    val cameraManager = rememberCameraManager(onResult = { captured ->
        coroutineScope.launch {
                pickCameraImage(captured, onImageSelected)
        }
    })
    val galleryManager = rememberGalleryManager(onResult = { picked ->
        coroutineScope.launch {
                handleGalleryImageSelection(picked, onImageSelected)
        }
    })
    val videoCameraManager = rememberCameraManagerForVideo(onVideoPicked = { picked ->
        coroutineScope.launch {
                handleVideoCameraSelection(picked, onImageSelected)

        }
    })
    val videoGalleryManager = rememberGalleryManagerForVideo(
        onVideoPicked = { picked ->
            coroutineScope.launch {
                handleVideoGallerySelection(picked, onImageSelected)
            }
        }
    )
    val pdfGalleryManager = rememberGalleryManagerForPdf(
        onPdfPicked = { picked ->
            coroutineScope.launch {
                handlePdfSelection(picked, onImageSelected)
            }
        }
    )

    // The type string goes to MediaSourcePicker as modeType. Each choice closes the dialog and
    // raises one launch flag.
    if (imageSourceOptionDialog) {

        MediaSourcePicker(
            modeType = type,
            mediaPickerInterface = object : MediaPickerInterface {
                override fun dismissed() {
                    imageSourceOptionDialog = false

                }

                override fun pickerImageCamera() {
                    imageSourceOptionDialog = false
                    launchCameraImage = true

                }

                override fun pickImageGallery() {
                    imageSourceOptionDialog = false
                    launchGalleryImage = true

                }

                override fun pickVideoGallery() {
                    imageSourceOptionDialog = false
                    launchGalleryVideo = true
                }

                override fun pickVideoCamera() {
                    imageSourceOptionDialog = false
                    launchCameraVideo = true
                }

                override fun pickPdf() {
                    imageSourceOptionDialog = false
                    launchPdfPicker = true

                }
            })


    }
    // Gallery photo: on iOS it prompts when permission is missing, and on Android it shows the
    // rationale dialog when refused. The flag is lowered in the same pass either way.
    if (launchGalleryImage) {

        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                galleryManager.launch()
            } else {
                galleryPromptFor = null
                permissionsManager.askPermission(PermissionType.GALLERY)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    galleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchGalleryImage = false
    }

    // Camera photo, gated on the camera permission in the same way.
    if (launchCameraImage) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.CAMERA)
            if (permState) {
                cameraManager.launch()
            } else {
                cameraPromptForVideo = false
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { permitted ->
                if (permitted) {
                    cameraManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }

        launchCameraImage = false
    }
    // Gallery video, gated on the gallery permission. On iOS, a grant from the prompt comes back
    // as this flag.
    if (launchGalleryVideo) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                videoGalleryManager.launch()
            } else {
                galleryPromptFor = MediaType.video
                permissionsManager.askPermission(PermissionType.GALLERY)

            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    videoGalleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchGalleryVideo = false
    }
    // Camera video, gated on the camera permission. On iOS, a grant from the prompt comes back as
    // this flag.
    if (launchCameraVideo) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.CAMERA)
            if (permState) {
                videoCameraManager.launch()
            } else {
                cameraPromptForVideo = true
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { permitted ->
                if (permitted) {
                    videoCameraManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }

        launchCameraVideo = false
    }
    // PDF picking is also gated on the gallery permission, and its flag is lowered in the same
    // pass.
    if (launchPdfPicker) {
        if (getPlatform().isIOS()) {
            val permState = permissionsManager.isPermissionGranted(PermissionType.GALLERY)
            if (permState) {
                pdfGalleryManager.launch()
            } else {
                galleryPromptFor = MediaType.pdf
                permissionsManager.askPermission(PermissionType.GALLERY)

            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.GALLERY) { permitted ->
                if (permitted) {
                    pdfGalleryManager.launch()
                } else {
                    permissionRationalDialog = true

                }

            }
        }
        launchPdfPicker = false
    }
    // Opens system settings once and lowers the flag.
    if (launchSetting) {
        permissionsManager.launchSettings()
        launchSetting = false
    }
    if (permissionRationalDialog) {
        val alertDialogMessageTitle = stringResource(Res.string.permission_required)
        val alertDialogMessageDescription = stringResource(Res.string.camera_gallery_permission_message)
        val alertDialogMessageButton2Text = stringResource(Res.string.settings)
        val alertDialogMessageButton1Text = stringResource(Res.string.cancel)



        // An answer of true leads to settings on the next pass. Either answer closes the dialog.
        AlertMessageDialog(
            title = alertDialogMessageTitle,
            message = alertDialogMessageDescription,
            positiveBtnTxt = alertDialogMessageButton2Text,
            negativeBtnTxt = alertDialogMessageButton1Text,
            onClick = {
                permissionRationalDialog = false
                if (it) {
                    launchSetting = true

                }


            }
        )
    }
    // Unlike LocalImagePicker, this clickable keeps the default interaction source and indication,
    // so a tap shows the usual ripple. The Box's size comes only from the caller's modifier.
    Box(
        modifier = modifier
            .clickable(
                onClick = {
                    imageSourceOptionDialog = true
                }
            )
    )
}
