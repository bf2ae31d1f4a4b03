/*
 * Puts the generated QR data's qrString on the clipboard, then sets copied to true so the caller
 * can react.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.qr.QrGenerateResponse

internal suspend fun copyQrString(
    clipboardManager: ClipboardManager,
    generatedQr: QrGenerateResponse.OData,
    copied: MutableState<Boolean>
) {
    clipboardManager.setText(
        AnnotatedString(generatedQr.qrString.handleNull())
    )
    copied.value = true
}
