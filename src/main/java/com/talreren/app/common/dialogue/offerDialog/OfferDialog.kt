/*
 * Shows a modal offer dialog that closes on back press or an outside tap, and passes the redeem
 * flag and both callbacks to a private body composable.
 */
package com.talreren.app.common.dialogue.offerDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun OfferDialog(
    showRedeemButton: Boolean,
    onRedeemClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    var touchWithUs by mutableStateOf("")
    // Keyed on onDismiss, so this forwarding lambda is rebuilt only when a new callback is passed
    // in.
    val onDismissRequest = remember(onDismiss) { { onDismiss() } }

    // With the platform default width turned off, the body sets its own width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        offerDialogBody(
            onDismiss = onDismiss,
            showRedeemButton = showRedeemButton,
            onRedeemClick = onRedeemClick,
        )
    }
}

@Composable
private fun offerDialogBody(
    onDismiss: () -> Unit,
    showRedeemButton: Boolean,
    onRedeemClick: () -> Unit,
) {
}
