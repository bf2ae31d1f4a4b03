/*
 * Handles the first submit of the redeem dialog. It hides the keyboard, rejects amounts below the
 * offer value for "fixed" offers, runs validated, and only then calls generateRedemption with
 * votureId.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.text.toDoubleOrNull

internal suspend fun submitStepOne(
    keyboardController: SoftwareKeyboardController?,
    redeemCodeViewModel: RedeemCodeViewModel,
    qrScreenData: QrScreenData
) {

    keyboardController?.hide()

    val enteredValue = redeemCodeViewModel.amountText.toDoubleOrNull()

    // Non-numeric, non-blank text stops here with no alert; blank text continues so validated can
    // report it.
    if (enteredValue == null && redeemCodeViewModel.amountText.isNotBlank()) {
        return
    }

    if (qrScreenData.offerType == "fixed" && enteredValue != null) {

        // Coerces discountedValue, e.g. "150" gives 150.0; unparsable or other types give 0.0.
        // With 200, entering 150 alerts and 200 passes, since the check is strictly less than.
        val minValue = when (val value: Any? = qrScreenData.discountedValue) {
            is Double -> value
            is Int -> value.toDouble()
            is String -> value.toDoubleOrNull() ?: 0.0
            else -> 0.0
        }

        val isInvalid = enteredValue < minValue

        if (isInvalid) {
            redeemCodeViewModel.commonLoading.setAlertMessage("Price should be greater than the offer amount.")
            return
        }
    }

    if (!redeemCodeViewModel.validated()) return

    redeemCodeViewModel.generateRedemption(qrScreenData.votureId)
}
