/*
 * Holds a shared composable lambda that draws only an empty, zero-height box.
 */
package com.talreren.app.common.bottomSheets.makePayment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMakePaymentBottomSheetKt {
  /**
   * Built once as an object property, so every caller needing an empty slot shares this instance.
   */
  internal val emptySlot: @Composable () -> Unit = {
    Box(modifier = Modifier.height(0.dp))
  }
}
