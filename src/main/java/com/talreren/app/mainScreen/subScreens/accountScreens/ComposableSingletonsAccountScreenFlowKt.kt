/*
 * Holds one composable lambda for account-screen lazy lists; as a property of an object, it is
 * created once and the same instance is reused.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAccountScreenFlowKt {
    // List item that only adds 15.dp of vertical space
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(15.dp))
    }
}
