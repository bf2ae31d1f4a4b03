/*
 * Drives a sequence of scan, order and redeem sheets from shared flags. A set scannerClicked flag
 * on commonLoading opens the options sheet. Picking a voucher there clears that flag and fills the
 * local showOrder, which opens the order sheet, and closing or navigating from that sheet clears
 * showOrder again. A non-null commonLoading.showRedeem separately shows the redeem dialog until it
 * is closed.
 */
package com.talreren.app.mainScreen.subScreens.scannerFlow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.bottomSheets.BottomSheetForQrScan
import com.talreren.app.common.bottomSheets.orderBottomSheet.orderBottomFlow
import com.talreren.app.common.bottomSheets.orderOptions.orderOptionsBottomFlow
import com.talreren.app.common.dialogue.redeemDialog.RedeeemVotureDialog
import com.talreren.app.di.CommonLoading
import com.talreren.app.models.qr.ScanVoucherCode

@Composable
fun ScannerFlow(commonLoading: CommonLoading, commonInterface: BottomSheetCommonInterface) {
    // Kept across recompositions. Null hides the order sheet, and only the pair's second element,
    // the voucher data, is read, which may itself be null.
    var showOrder by remember {
        mutableStateOf<Pair<Boolean, ScanVoucherCode.OData?>?>(null)
    }
    if (commonLoading.scannerClicked) {
        orderOptionsBottomFlow(bottomSheetForQrScan = object : BottomSheetForQrScan {
            override fun closeSheet() {
                commonLoading.scannerClicked = false
            }

            override fun showDialPad(scanVoucherCode: ScanVoucherCode.OData?) {
                // Clearing the flag removes the options sheet, so only the order sheet is shown.
                // For example, a pick turns scannerClicked from true to false and showOrder from
                // null to (true, voucher).
                commonLoading.scannerClicked = false
                showOrder = Pair(true, scanVoucherCode)
            }
        })
    }
    if (showOrder != null) {
        orderBottomFlow(showOrder?.second, bottomSheetCommonInterface = object : BottomSheetCommonInterface {
            override fun moveToNewScreen(string: String) {
                // Cleared before forwarding, so the order sheet is dropped on the next
                // recomposition whatever the caller does.
                showOrder = null
                commonInterface.moveToNewScreen(string)
            }

            override fun closeSheet() {
                showOrder = null
            }
        })
    }

    if (commonLoading.showRedeem != null) {
        commonLoading.showRedeem?.let {
            // Keying on dialogKey discards the dialog's remembered state when a request with a
            // different key arrives.
            key(it.dialogKey) {
                RedeeemVotureDialog(
                    it,
                    object : BottomSheetCommonInterface {
                        override fun closeSheet() {
                            // Clearing the shared state is the only way this dialog hides.
                            commonLoading.showRedeem = null
                        }
                    })
            }
        }
    }
}
