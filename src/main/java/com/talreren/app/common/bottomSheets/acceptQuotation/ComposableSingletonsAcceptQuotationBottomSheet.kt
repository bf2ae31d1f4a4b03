/*
 * Holds a shared composable lambda that draws nothing visible, only an empty box of zero height.
 */
package com.talreren.app.common.bottomSheets.acceptQuotation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAcceptQuotationBottomSheetKt {
  /**
   * As a property of an object, this lambda is built once, and every caller needing an empty
   * composable slot reuses it.
   */
  internal val emptySlot: @Composable () -> Unit = {
    Box(modifier = Modifier.height(0.dp))
  }
}
