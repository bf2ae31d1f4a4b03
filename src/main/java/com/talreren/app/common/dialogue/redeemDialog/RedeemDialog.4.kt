/*
 * Renders two steps of the voucher redeem dialog in Compose. One step shows the coupon code with
 * its expiry time and a copy-to-clipboard action. The other confirms redemption and shows the
 * remaining voucher count fetched through the view model. GenerateCodeStepTwo keeps its own
 * remembered state, a copied flag and a countdown, and refreshes the countdown in a loop tied to
 * its time in composition. GenerateCodeStepThree asks for coupon details once on entry and reads
 * offerDetails on each recomposition. Neither step wraps its children in a layout, so both rely on
 * the caller's Column, as the preview does.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import com.talreren.app.common.extensionFunctions.TimeRemainingResult
import com.talreren.app.common.extensionFunctions.formatToPrintTime
import com.talreren.app.common.extensionFunctions.getTimeRemaining
import com.talreren.app.models.qr.QrGenerateResponse
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.TextColorPrimary
import com.talreren.app.theme.bold
import com.talreren.app.theme.extraBold
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_redeemed_done
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GenerateCodeStepTwo(
    isQrGenerated: QrGenerateResponse.OData
) {
    // Read from the composition locals, so the copy writes to the clipboard of the current host.
    val clipboardManager = LocalClipboardManager.current
    // This scope belongs to this composable, so the five-second reset below runs only while the
    // dialog stays in composition.
    val coroutineScope = rememberCoroutineScope()
    // Drives the label and colour of the copy button. While true, the button shows a blank label
    // in red.
    val copied = remember { mutableStateOf(false) }
    // Holds zero values and a false flag until the first pass of the loop below replaces it.
    val remainingTime = remember {
        mutableStateOf(TimeRemainingResult(0, 0, 0, false))
    }
    val timeRem = getTimeRemaining(isQrGenerated.expiresAt).toString()
    // Live countdown: recompute the expiry every second.
    LaunchedEffect(Unit) {
        // The loop ends only when the LaunchedEffect is cancelled. Because it is keyed on Unit,
        // recomposition does not restart it.
        while (true) {
            remainingTime.value = isQrGenerated.expiresAt?.let { getTimeRemaining(it) }!!
            delay(1000) // Update every second
        }
    }
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        "Redeem Voucher",
        style = bold(TextSize18()),
        color = Color.White
    )
    Spacer(modifier = Modifier.height(25.dp))
    // The expiry is formatted from expiresAt once per composition. Unlike remainingTime, it does
    // not tick.
    Text(
        "WITH THIS CODE, ONLY VALID TILL - " + isQrGenerated.expiresAt.formatToPrintTime(),
        style = extraBold(TextSize11()),
        color = TextColorPrimary
    )
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null couponCode shows as empty text.
        Text(
            isQrGenerated.couponCode.orEmpty(),
            color = white,
            style = extraBold(TextSize18())
        )
        // For example, a tap at 0s copies the code and turns the label into a red single space. At
        // 5s it returns to a white "Copy Code". Each tap launches its own coroutine, which resets
        // the label after its own five seconds.
        Text(
            text = if (copied.value) " " else "Copy Code",
            modifier = Modifier.clickable(role = Role.Button, onClick = {
                coroutineScope.launch {
                    clipboardManager.setText(AnnotatedString(isQrGenerated.couponCode.orEmpty()))
                    copied.value = true // Mark the code as copied
                    delay(5000) // Delay for 5 seconds
                    copied.value = false // Reset the copy state
                }
            }),
            color = if (copied.value) redEC1313 else Color.White,
            style = semiBold(TextSize15())
        )
    }
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = "1 Time Use Only",
        style = semiBold(TextSize11()),
        color = TextColorPrimary
    )

}
