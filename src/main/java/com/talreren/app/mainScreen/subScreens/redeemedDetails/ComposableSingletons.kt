/*
 * Holds one composable lambda in an object so the same instance is reused each time. When run as a
 * lazy-list item, it emits a 16 dp vertical spacer.
 */
package com.talreren.app.mainScreen.subScreens.redeemedDetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("NonAsciiCharacters", "FunctionName", "ObjectPropertyName")
internal object ComposableSingletons {
    // Spacer item placed in the redeemed details list
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
