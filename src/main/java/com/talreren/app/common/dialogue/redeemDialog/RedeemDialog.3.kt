/*
 * Renders the redeem code step: a QR code and the same code string as text with a copy icon, above
 * a countdown to the code's expiry. Two pieces of remembered state drive what is drawn. copied
 * swaps the copy icon for a "Copied" label. expireQr holds the latest countdown result. One effect
 * refreshes expireQr every second while the composable is on screen, and a second effect clears
 * copied three seconds after it turns true.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.common.extensionFunctions.TimeRemainingResult
import com.talreren.app.common.extensionFunctions.timeRemainingInMinsAndSec
import com.talreren.app.common.smallWidget.QrCodeBoxCanvas
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.qr.QrGenerateResponse
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize26
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.copy_code
import rennodor.composeapp.generated.resources.ic_time_expire
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/*
 * Draws the generated code step: the QR code, its copy action,
 * and the countdown to expiry.
 */
@Composable
fun GenerateCodeStepTwo(generatedQr: QrGenerateResponse.OData) {
    val clipboardManager = LocalClipboardManager.current
    val copied = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Starts with empty text and isActive true, so until the first tick produces a result the row
    // reads "Expires in " with no time after it.
    val expireQr = remember { mutableStateOf(TimeRemainingResult("", true)) }
        // These children are emitted with no wrapping container, so the caller's layout decides
        // how they stack.
        Spacer(Modifier.height(25.dp))
        Text(
            "Show this code or scan Qr Code to staff",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = hintTextColor,
            textAlign = TextAlign.Center,
            fontSize = 23.sp,
            style = TextSize13()
        )
        Spacer(Modifier.height(15.dp))

        val size = Modifier.size(160.dp)
        // The canvas and the text below both take qrString, so the scanned code and the code read
        // aloud always match.
        QrCodeBoxCanvas(generatedQr.qrString.handleNull(),size)
        Spacer(Modifier.height(15.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    strokeColor262626,
                    RoundedCornerShape(10.dp)
                ).border(
                    width = 1.dp,
                    color = black1F1F1F,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp,Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {


                Text(
                    generatedQr.qrString.handleNull(),
                    color = textColorFAFAFA,
                    style = TextSize26().bold()
                )

                Row(
                    modifier = Modifier.size(30.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The icon is gone while copied is true, so it cannot be tapped again until
                    // the reset effect below sets copied back to false.
                    if (copied.value.not()) {
                            Image(painterResource(Res.drawable.copy_code), "",modifier = Modifier.onClicked {
                                // copyQrString runs in the remembered scope with the clipboard
                                // manager and the copied state.
                                coroutineScope.launch { copyQrString(clipboardManager, generatedQr, copied) }
                            })

                    }

                    // The label fades in and out as copied changes, while the icon above is added
                    // or removed at once.
                    AnimatedVisibility(copied.value) {
                        Text("Copied")
                    }

                }
            }

        }

        Spacer(Modifier.height(5.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            Image(painterResource(Res.drawable.ic_time_expire), "")
            Spacer(Modifier.width(4.dp))
            // The text switches to the red "Expired" label as soon as a countdown result reports
            // that it is inactive.
            if (expireQr.value.isActive){
                val text= "Expires in ${expireQr.value.text}"
                Text(text = text, color = hintTextColor, style = TextSize13())

            }else{
                Text(text = "Expired", color = redEC1313, style = TextSize13())

            }
        }
    // Keyed on Unit, so the effect starts once when the composable enters composition and is
    // cancelled when it leaves; that cancellation stops the loop.
    LaunchedEffect(Unit) {
        NetworkLogs("ExpireTIme","003")
        while (this.isActive) {
            NetworkLogs("ExpireTIme","002")

            // If expiryTimestamp is not a number, toLongOrNull yields null and expireQr is not
            // updated. The same happens when the countdown function returns null. For example,
            // "abc" leaves the initial state showing "Expires in " indefinitely.
            generatedQr.expiryTimestamp.handleNull().toLongOrNull()?.let { time ->
                time.timeRemainingInMinsAndSec()?.let {
                    NetworkLogs("ExpireTIme","001 $it")
                    expireQr.value=it
                }
            }

            // Ticks are one second apart plus the loop's own work, so the countdown can drift
            // slightly over a long wait.
            delay(1000L) // Update every second
            NetworkLogs("ExpireTIme","004")

        }
    }
    //handling the copied flag individually
    LaunchedEffect(copied.value) {
        // Keyed on copied, so setting it true restarts this effect. After 3000 ms it sets copied
        // to false, which launches the effect again, and that run does nothing. If the composable
        // leaves composition first, the delay is cancelled and the reset never runs.
        if (copied.value){
            delay(3000)//copied message will hide in 3 sec
            copied.value=false
        }
    }
}
