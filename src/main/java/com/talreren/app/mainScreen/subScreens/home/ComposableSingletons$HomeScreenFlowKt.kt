/*
 * Holds a shared empty composable that draws nothing, reusable wherever no-op content is needed.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$HomeScreenFlowKt` {

    // Empty composable content
    internal val `lambda$-435366018`: @Composable () -> Unit = {}
}
