/*
 * Supplies a fixed composable lambda that renders the how-to-use section as one lazy list item.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    // List item content that shows the "how to use" section
    val howToUseRennoDorItem: @Composable LazyItemScope.() -> Unit = {
        HowToUseRennoDor()
    }
}
