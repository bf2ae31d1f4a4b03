/*
 * Shows a redeem dialog backed by a view model keyed on the screen's dialog key, so each key gets
 * its own instance. On entry it checks login and closes the sheet if that fails. Each time the
 * loading notification count changes and generatedQr is non-null, it sets markAsRedeemed. While
 * showMemberShipUpdate holds a message, an upgrade alert is layered beside the dialog.
 * GenerateCodeStepThree confirms redemption and shows the remaining voucher count fetched through
 * the view model; like the other steps it relies on the caller's Column, as the preview does.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.network.NetworkLogs
import kotlin.time.Clock
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import unnamed.AlertMessageDialog2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.models.qr.QrGenerateResponse
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_redeemed_done
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

// Current time in epoch milliseconds, as a string.
fun GetDialogKey(): String {
    // Two calls in the same millisecond return the same key.
    return Clock.System.now().toEpochMilliseconds().toString()
}

@OptIn(KoinInternalApi::class)
@Composable
fun RedeeemVotureDialog(
    qrScreenData: QrScreenData,
    commonInterface: BottomSheetCommonInterface
) {

    // One view model per dialog key.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val redeemCodeViewModel: RedeemCodeViewModel = resolveViewModel(
        RedeemCodeViewModel::class,
        viewModelStoreOwner.viewModelStore,
        qrScreenData.dialogKey,
        defaultExtras(viewModelStoreOwner),
        null,
        currentKoinScope(),
        null
    )
    // Keyed on Unit, so this runs once when the dialog enters composition.
    LaunchedEffect(Unit) {
        NetworkLogs("SheetStateChecker", "001")
        if (!redeemCodeViewModel.validateLogin())
            commonInterface.closeSheet()
    }
    // Reruns whenever notificationCount changes; markAsRedeemed is only ever set to true here,
    // never reset.
    LaunchedEffect(Unit, redeemCodeViewModel.commonLoading.notificationCount) {
        NetworkLogs("SheetStateChecker", "002")
        if (redeemCodeViewModel.generatedQr != null) {
            NetworkLogs("SheetStateChecker", "003")
            redeemCodeViewModel.isMarkAsRedeemed = true
        }
    }

    // Every alert exit clears the message first, so the alert cannot reappear on the next
    // recomposition.
    if (redeemCodeViewModel.showMemberShipUpdate != null)
        AlertMessageDialog2(
            message = redeemCodeViewModel.showMemberShipUpdate.handleNull(),
            positiveText = "Upgrade",
            negativeText = "Cancel",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    redeemCodeViewModel.showMemberShipUpdate = null
                    commonInterface.closeSheet()
                }

                override fun moveNextScreen() {
                    redeemCodeViewModel.showMemberShipUpdate = null
                    commonInterface.closeSheet()
                    // The upgrade request is made only after the sheet has been closed.
                    redeemCodeViewModel.commonLoading.askForMemberShipUpdate()
                }

                override fun moveBackScreen() {
                    redeemCodeViewModel.showMemberShipUpdate = null
                    commonInterface.closeSheet()
                }
            }
        )
    // Back press and outside taps both close the sheet; usePlatformDefaultWidth = false lets the
    // content choose its own width.
    Dialog(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        RedeeemVotureDialogContent(commonInterface, redeemCodeViewModel, qrScreenData)
    }
    // The interactor is assigned only after the first composition, and it routes the view model's
    // moveBack to closeSheet of the outer interface.
    LaunchedEffect(Unit) {
        redeemCodeViewModel.viewInteractor = BottomSheetRedeemScreen(commonInterface)
    }
}

@Preview
@Composable
fun GenerateCodeStepThree(
    qrScreenData: QrScreenData, redeemCodeViewModel: RedeemCodeViewModel
) {
    // This sits in the body outside any effect, so it logs votureId on every recomposition.
    NetworkLogs("CheckParam", "GenerateCodeStepThree votureId ${qrScreenData.votureId}")
    // Keyed on Unit, so the details are requested once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        redeemCodeViewModel.getCouponDetails(qrScreenData.votureId)
    }

    // While this is null, the remaining-count line below is left out.
    val offerDetails = redeemCodeViewModel.offerDetails

    Spacer(modifier = Modifier.height(40.dp))

    Image(
        painterResource(Res.drawable.ic_redeemed_done), contentDescription = "qr"
    )

    Spacer(modifier = Modifier.height(20.dp))
    // The explicit fontSize of 25.sp takes precedence over the size carried by the style.
    Text(
        text = "Offer Redeemed!",
        color = white,
        textAlign = TextAlign.Center,
        fontSize = 25.sp,
        style = bold(TextSize18()),
    )

    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = "Thank you for using RennoDor",
        color = hintTextColor,
        textAlign = TextAlign.Center,
        style = TextSize15(),
    )
    // Checking the local val lets remainingCount be read without a null check.
    if(offerDetails!=null){
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "Number of vouchers remaining - ${offerDetails.remainingCount}",
            color = redEC1313,
            textAlign = TextAlign.Center,
            style = TextSize15(),
        )
    }
}

@Preview
@Composable
fun QrCodeSeconPreview() {
    // Supplies the vertical stacking and horizontal centring that the step composables leave to
    // their caller.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only expiryTimestamp is set, so every other OData field takes its default.
        GenerateCodeStepTwo(QrGenerateResponse.OData(expiryTimestamp = "Jordan"))
    }
}
