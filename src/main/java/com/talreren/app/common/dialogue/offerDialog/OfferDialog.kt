/*
 * Shows a modal offer dialog that closes on back press or an outside tap, and passes the redeem
 * flag and both callbacks to a private body composable.
 *
 * The body draws a full-screen modal overlay that holds a single offer card. Tapping the dimmed
 * backdrop or the close icon calls onDismiss, so the caller decides whether to hide the dialog.
 * Inside the card, a 235dp gradient header sits behind the offer content, which is pushed down
 * so that it overlaps the lower part of the header. The redeem flag and callback pass straight
 * through to AvailableOfferItem.
 */
package com.talreren.app.common.dialogue.offerDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.black171717
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_close_dialog
import org.jetbrains.compose.resources.painterResource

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
    // The scrim fills the screen at 80% black, and a tap anywhere on it that the card does not
    // handle calls onDismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Black.copy(0.8f)
            ).clickable(onClick = onDismiss)
        , contentAlignment = Alignment.Center) {
        // The card has a 1dp border and 30dp of bottom padding, so the offer content never touches
        // the card's lower edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = black171717
                )
                .border(
                    width = 1.dp,
                    color = black1F1F1F
                )
                .padding(0.dp, 0.dp, 0.dp, 30.dp)
                .clickable(enabled = false, onClick = {}),
            contentAlignment = Alignment.TopStart
        ) {
            // Scrolling lives on this column, so tall offer content scrolls inside the card, and
            // rememberScrollState keeps the scroll position across recompositions.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val gradient = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF2C1717),
                        Color(0xFF201818)
                    )
                )

                // The header and the offer column are stacked in one Box, so they overlap instead
                // of sitting one after the other.
                Box(
                    modifier = Modifier.fillMaxWidth()
                )
                {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(235.dp)
                            .background(brush = gradient,),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Both paddings come before clickable, so they move the icon away from the
                        // corner without enlarging its tap target, and the null indication means
                        // no ripple shows on tap.
                        Image(
                            painter = painterResource(Res.drawable.ic_close_dialog),
                            contentDescription = "close",
                            modifier = Modifier.align(Alignment.TopEnd)
                        .padding(15.dp,0.dp).padding(0.dp,20.dp,0.dp,25.dp)
                                .clickable(interactionSource = null, indication = null) { onDismiss() }

                        )

                    }

                    // The 70dp top padding starts the offer content partway down the 235dp header.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(0.dp, 70.dp, 0.dp, 0.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The item receives an empty callback, and its redeem click is forwarded
                        // unchanged to this dialog's onRedeemClick.
                        AvailableOfferItem(showRedeemButton = showRedeemButton, callback = {},
                            onRedeemClick = { onRedeemClick()}
                        )
                    }
                }
            }
        }

    }
}
