/*
 * Keeps one composable lambda in a singleton object; invoking it draws the filled close icon
 * tinted white, labelled "Close" for accessibility.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.talreren.app.theme.white

internal object ComposableSingletonsLocalQrScanner {
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = white
        )
    }
}
