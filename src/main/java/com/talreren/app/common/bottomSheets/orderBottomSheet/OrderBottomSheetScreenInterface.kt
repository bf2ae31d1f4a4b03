/*
 * Maps the screen callbacks of VendorRedeemCodeViewModel onto the shared bottom-sheet controls.
 * Going back and reaching success both close the sheet through bottomSheetCommonInterface.
 */
package com.talreren.app.common.bottomSheets.orderBottomSheet

import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.bottomSheets.orderOptions.VendorRedeemCodeViewModel
import com.talreren.app.models.qr.ScanVoucherCode

class OrderBottomSheetScreenInterface internal constructor(
    private val bottomSheetCommonInterface: BottomSheetCommonInterface,
) : VendorRedeemCodeViewModel.ScreenInterface {
    /**
     * Dismisses the whole bottom sheet; no step back inside the sheet is taken.
     */
    override fun moveBack() {
        bottomSheetCommonInterface.closeSheet()
    }

    override fun moveToDetailsSheet(scanVoucherCode: ScanVoucherCode.OData) {

    }

    /**
     * Success also dismisses the sheet, so this flow ends the same way as moveBack.
     */
    override fun moveToSuccessPage() {
        bottomSheetCommonInterface.closeSheet()
    }
}
