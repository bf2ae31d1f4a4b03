/*
 * Holds a reusable lazy-list item lambda that adds vertical spacing between rows.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adds a fixed 15 dp gap and uses no item data.
 */
internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(15.dp))
}
