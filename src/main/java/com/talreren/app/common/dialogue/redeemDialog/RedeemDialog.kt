/*
 * Shows a redeem dialog backed by a view model keyed on the screen's dialog key, so each key gets
 * its own instance. On entry it checks login and closes the sheet if that fails. Each time the
 * loading notification count changes and isQrGenerated is non-null, it sets markAsRedeemed. While
 * showMemberShipUpdate holds a message, an upgrade alert is layered beside the dialog.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.network.NetworkLogs
import kotlin.time.Clock
import org.koin.compose.currentKoinScope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import unnamed.AlertMessageDialog2

// Current time in epoch milliseconds, as a string.
fun GetDialogKey(): String {
    // Two calls in the same millisecond return the same key.
    return Clock.System.now().toEpochMilliseconds().toString()
}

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
        if (redeemCodeViewModel.isQrGenerated != null) {
            NetworkLogs("SheetStateChecker", "003")
            redeemCodeViewModel.markAsRedeemed = true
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
        RedeeemVotureDialogLambda3(commonInterface, redeemCodeViewModel, qrScreenData)
    }
    // The interactor is assigned only after the first composition, and it routes the view model's
    // closeSheet to the outer interface.
    LaunchedEffect(Unit) {
        redeemCodeViewModel.viewInteractor = object : ShareViewModelInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }
        }
    }
}
