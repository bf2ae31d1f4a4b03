package com.talreren.app.common.bottomSheets.viewRequest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Zero-height placeholder content
internal val emptySheetContent: @Composable () -> Unit = {
    Box(modifier = Modifier.height(0.dp))
}
