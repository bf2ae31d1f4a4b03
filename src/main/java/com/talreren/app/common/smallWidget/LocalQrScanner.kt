/*
 * Lets a user tap an area to scan a QR code with the back camera and receive the decoded text
 * through a callback. A tap on the layer's empty box raises a launch flag. The next composition
 * checks camera permission through the platform permissions manager. It then either opens the scan
 * dialog or shows a prompt that can send the user to system settings. The dialog and the bottom
 * sheet host the same camera view, which forwards every decoded string upward. The layer's state
 * flags are cleared right after they are acted on, so each tap or permission result triggers a
 * single check.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.publicvalue.multiplatform.qrcode.CameraPosition
import org.publicvalue.multiplatform.qrcode.CodeType
import org.publicvalue.multiplatform.qrcode.ScannerWithPermissions
import com.talreren.app.getPlatform
import com.talreren.app.common.roundedShape15
import com.talreren.app.shared.PermissionCallback
import com.talreren.app.shared.PermissionStatus
import com.talreren.app.shared.PermissionType
import com.talreren.app.shared.createPermissionsManager
import com.talreren.app.theme.bold
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.black
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.spaceBetweenFieldsDouble
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.camera_gallery_permission_message
import rennodor.composeapp.generated.resources.cancel
import rennodor.composeapp.generated.resources.dummy_qr
import rennodor.composeapp.generated.resources.ic_close_dialog
import rennodor.composeapp.generated.resources.permission_required
import rennodor.composeapp.generated.resources.settings
import unnamed.AlertMessageDialog

/**
 * Full-size tap target that runs the permission flow and opens the scanner. The dialog's flag is
 * cleared before onQrScanned receives the text.
 */
@Composable
fun LocalQrCodeScannerLayer(modifier: Modifier = Modifier, onQrScanned: (String) -> Unit) {

    // Decides whether QrDialog is in the composition. It is set only after camera access is
    // confirmed.
    var showScanner by remember { mutableStateOf(false) }
    // One-shot request to check permission. A tap or a granted CAMERA result sets it, and the next
    // composition consumes it.
    var launchCamera by remember { mutableStateOf(false) }
    // One-shot request to open system settings. It is set when the user accepts the rationale
    // dialog.
    var launchSetting by remember { mutableStateOf(false) }
    // Shows the settings prompt. Any non-granted status or a failed Android check raises it.
    var permissionRationalDialog by remember { mutableStateOf(false) }

    // The callback only flips flags, and the blocks below do the work. A result that arrives from
    // outside composition therefore takes effect on the next recomposition.
    val permissionsManager = createPermissionsManager(object : PermissionCallback {

        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus,
        ) {
            when (status) {

                PermissionStatus.GRANTED -> {

                    when (permissionType) {

                        // A granted camera result goes back through launchCamera, so it is
                        // re-checked on the same path as a tap. For example, on iOS the first tap
                        // asks for permission and the user grants it. The callback sets
                        // launchCamera, the re-check passes, and showScanner becomes true. Grants
                        // for other types are ignored.
                        PermissionType.CAMERA -> {
                            launchCamera = true
                        }

                        else -> {

                        }
                    }
                }

                else -> {
                    // Any status other than GRANTED, for any permission type, shows the settings
                    // prompt.
                    permissionRationalDialog = true

                }
            }
        }
    })



    // Runs while composing, so it acts in every composition where the flag is true. Clearing the
    // flag at the end keeps one tap to one check.
    if (launchCamera) {

        if (getPlatform().isIOS()) {
            // On iOS a granted permission opens the scanner at once. Otherwise the system prompt
            // is requested, and its answer returns through the callback above.
            if (permissionsManager.isPermissionGranted(PermissionType.CAMERA)) {
                showScanner = true
            } else {
                permissionsManager.askPermission(PermissionType.CAMERA)
            }
        } else {
            // Android reports through its own lambda. True opens the scanner; false goes straight
            // to the settings prompt without asking again.
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) {
                if (it) {
                    showScanner = true
                } else {
                    permissionRationalDialog = true
                }
            }
        }

        // Cleared on both platform branches whatever the outcome.
        launchCamera = false
    }




    // Opens settings once per acceptance. Clearing the flag keeps later recompositions from
    // reopening them.
    if (launchSetting) {
        permissionsManager.launchSettings()
        launchSetting = false
    }

    if (permissionRationalDialog) {

        AlertMessageDialog(
            title = stringResource(Res.string.permission_required),
            message = stringResource(Res.string.camera_gallery_permission_message),
            positiveBtnTxt = stringResource(Res.string.settings),
            negativeBtnTxt = stringResource(Res.string.cancel)
        ) {
            // Both answers close the prompt. Only accept (true) also queues a settings launch,
            // which the block above handles on the next composition.
            if (it) {
                permissionRationalDialog = false
                launchSetting = true
            } else {
                permissionRationalDialog = false
            }
        }
    }



    // The box has no content and draws nothing. It only fills the caller's bounds to catch the tap
    // that starts the flow.
    Box(modifier = modifier.fillMaxSize().onClicked {
        launchCamera = true
    }) {}

    // Dismissal and a successful scan both clear showScanner. A scan also forwards the decoded
    // text to onQrScanned.
    if (showScanner) {
        QrDialog(onDismiss = {
            showScanner = false
        }, scanned = {
            showScanner = false
            onQrScanned(it)
        })
    }

}


/**
 * Camera preview limited to QR codes, using the back camera with the torch off. Every decoded
 * string goes to onQrScanned.
 */
@Composable
fun QrCodeScanner(modifier: Modifier, onQrScanned: (String) -> Unit) {


    // Keyed on onQrScanned, so the scanner gets a new lambda only when the caller passes a
    // different callback.
    val onQrCodeDetected = remember(onQrScanned) {
        { result: String ->

            onQrScanned(result)
            // The lambda returns true for every result, and the library receives this Boolean
            // after each detection.
            true

        }
    }


    ScannerWithPermissions(
        modifier = modifier,
        onScanned = onQrCodeDetected,
        types = listOf(CodeType.QR),
        cameraPosition = CameraPosition.BACK,
        enableTorch = false
    )
}

//Presenting qr code scan in bottomSheet
@Composable
fun QrBottomSheet(onDismiss: () -> Unit, scanned: (String) -> Unit) {

    // Starts in Scanning, where the sheet shows the header and camera frame. The Result branch
    // renders nothing.
    val sheetState = remember { mutableStateOf<QrSheetState>(QrSheetState.Scanning) }

    // skipPartiallyExpanded opens the sheet straight to full height, matching the fillMaxSize
    // content below.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxSize(),
        sheetState = modalBottomSheetState,
        containerColor = black
    ) {


        Box(modifier = Modifier.fillMaxSize().padding(20.dp)) {
            when (sheetState.value) {

                QrSheetState.Scanning -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Header
                        Text(
                            "Scan QR Code",
                            style = bold(TextSize20())
                        )

                        Spacer(modifier = Modifier.height(12.dp))


                        Text(
                            "Align the QR code within the frame",
                            style = TextSize14(),
                        )

                        Spacer(modifier = Modifier.height(32.dp))


                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = spaceBetweenFieldsDouble)
                                .aspectRatio(1f)
                                .clip(roundedShape15)
                                .background(inputFieldBackColor, roundedShape15)
                                .border(1.dp, inputBorderColorNotActive, roundedShape15)
                        ) {
                            // Decoded text goes straight to scanned. The sheet does not close
                            // itself, so closing it is left to the caller.
                            QrCodeScanner(modifier = Modifier.fillMaxSize(), onQrScanned = {
                                scanned(it)
                            })
                        }
                    }
                }

                is QrSheetState.Result -> {

                }

            }
            // Placed after the content, so it sits on top at the top-right corner. It has no icon
            // content, so it is a blank tap area that calls onDismiss.
            IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd)) {

            }

        }
    }
}


/**
 * Full-screen dialog that hosts the camera. onDismiss fires from back press, the dimmed backdrop
 * or the close icon. scanned receives each decoded string.
 */
@Composable
fun QrDialog(onDismiss: () -> Unit, scanned: (String) -> Unit) {

    // usePlatformDefaultWidth = false lets the content span the whole window instead of the
    // default dialog width, so the dim backdrop covers the screen.
    Dialog(onDismissRequest = { onDismiss() }, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false), content = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(0.8f))
                .clickable(onClick = onDismiss), contentAlignment = Alignment.Center
        ) {
            // The card spans the full width. Its column scrolls vertically, so the square camera
            // frame stays reachable when the screen is shorter than the card.
            Box(modifier = Modifier.fillMaxWidth().background(black171717).border(1.dp, black1F1F1F).clickable(interactionSource = null, indication = null) {}) {
                Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

                    // The last stop equals the card's background colour, so the header fades into
                    // the body.
                    val brush = Brush.verticalGradient(listOf(Color(0xFF2C1717), Color(0xFF201818), black171717))

                    Box(modifier = Modifier.fillMaxWidth().background(brush).border(1.dp, black1F1F1F).padding(horizontal = 15.dp).padding(top = 20.dp, bottom = 25.dp)) {
                        // Close icon anchored top-right in the header. A null interactionSource
                        // and null indication remove the press ripple.
                        Image(painter = painterResource(Res.drawable.ic_close_dialog), contentDescription = "close", modifier = Modifier.align(Alignment.TopEnd).clickable(interactionSource = null, indication = null) { onDismiss() })
                        // The 35dp top padding pushes the content below the close icon.
                        Column(modifier = Modifier.fillMaxWidth().padding(top = 35.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Box(modifier = Modifier.size(60.dp).background(bgColor121212, RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(Res.drawable.dummy_qr), contentDescription = "")
                            }
                            Spacer(modifier = Modifier.height(15.dp))
                            Text("Scan QR Code", color = white, lineHeight = 25.sp, textAlign = TextAlign.Center, style = bold(TextSize18()))
                            Spacer(modifier = Modifier.height(7.dp))
                            Text("Align the QR code within the frame", color = hintTextColor, textAlign = TextAlign.Center, style = TextSize15())
                            Spacer(modifier = Modifier.height(15.dp))
                            // aspectRatio(1f) makes the frame square, so its height equals its
                            // width after the horizontal padding. For a card of width W and
                            // padding P on each side, the frame is (W − 2P) on each side.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = spaceBetweenFieldsDouble)
                                    .aspectRatio(1f)
                                    .clip(roundedShape15)
                                    .background(inputFieldBackColor, roundedShape15)
                                    .border(1.dp, inputBorderColorNotActive, roundedShape15)
                            ) {
                                // The dialog does not close itself on a scan. The layer above
                                // clears showScanner in its scanned handler.
                                QrCodeScanner(modifier = Modifier.fillMaxSize(), onQrScanned = {
                                    scanned(it)
                                })
                            }
                        }
                    }
                }
            }
        }
    })

}
