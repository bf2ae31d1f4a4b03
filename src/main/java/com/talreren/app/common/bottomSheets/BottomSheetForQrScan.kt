/*
 * Callback contract for a QR-scan sheet: showDialPad is required and defaults its scanned code to
 * null.
 */
package com.talreren.app.common.bottomSheets

import com.talreren.app.models.qr.ScanVoucherCode

interface BottomSheetForQrScan {
    fun showDialPad(scanVoucherCode: ScanVoucherCode.OData?=null)
    fun closeSheet() {}
}
