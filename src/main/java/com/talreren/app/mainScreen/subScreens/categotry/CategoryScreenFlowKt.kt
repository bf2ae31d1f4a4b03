/*
 * Holds two fixed composable lambdas for lazy-list items and returns them through getter methods,
 * so callers reuse the same instances rather than building new ones. One draws the "All Offers"
 * heading with 25 dp of space above it and 15 dp below. The other draws a bare 15 dp gap.
 */
package com.talreren.app.mainScreen.subScreens.categotry

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talreren.app.mainScreen.subScreens.home.productTopHeading
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.bold

internal object `ComposableSingletons$CategoryScreenFlowKt` {
    // Heading item shown above the offers list
    private val productHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(25.dp))
        productTopHeading(
            false,
            textStyle = bold(TextSize16()),
            name = "All Offers",
            onClick = {
            }
        )
        Spacer(Modifier.height(15.dp))
    }

    /**
     * This is a plain 15 dp gap between items. The first getter below returns it, and the second
     * returns the heading.
     */
    private val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(15.dp))
    }

    fun `getLambda$_1178558398$composeApp_debug`(): @Composable LazyItemScope.() -> Unit {
        return spacerLambda
    }

    fun `getLambda$_779051968$composeApp_debug`(): @Composable LazyItemScope.() -> Unit {
        return productHeaderLambda
    }
}
