/*
 * Connects the view model's ScreenInterface to a bottom sheet: moveBack closes the sheet through
 * commonInterface, and refreshResult keeps the inherited behaviour.
 */
package com.talreren.app.common.dialogue.redeemDialog

import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface

class BottomSheetRedeemScreen(private val commonInterface: BottomSheetCommonInterface) :
    RedeemCodeViewModel.ScreenInterface {

    override fun refreshResult(page: String) {
        super.refreshResult(page)
     }

    override fun moveBack() {
        commonInterface.closeSheet()
    }
}
