/*
 * The frames of the staff redeem sheets (choose QR scan / order number, and the order sheet): a
 * dark modal sheet holding the caller's content; dismissing it calls closeSheet().
 */
package com.talreren.app.common.bottomSheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.talreren.app.theme.black171717

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderBaseBottomSheet(callBack: BottomSheetCommonInterface, bottomSheet: @Composable () -> Unit) {
    ModalBottomSheet(
        onDismissRequest = { callBack.closeSheet() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = black171717
    ) {
        bottomSheet()
    }
}

@Composable
fun OrderMakeBaseBottomSheet(bottomSheetCommonInterface: BottomSheetCommonInterface, content: @Composable () -> Unit) {
    OrderBaseBottomSheet(bottomSheetCommonInterface, content)
}

@Composable
fun FilterDateRangeBottomSheet(sheetCommonListener: BottomSheetCommonInterface, content: @Composable () -> Unit) {
    OrderBaseBottomSheet(sheetCommonListener, content)
}
