/*
 * Shared item content for the invoices lazy list: fixed 10, 20 and 5 dp spacers, the info header,
 * the date selector and an invoice row for each index.
 */
package com.talreren.app.mainScreen.subScreens.invoices

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$InvoicesFlowKt` {

    // Top spacing followed by the info header
    internal val `lambda$-833377912`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(10.dp))
        TopInfoData()
    }

    /**
     * Gives a 20 dp vertical gap as a standalone list item.
     */
    internal val `lambda$254472945`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }

    /**
     * Date selector as its own list item, with no spacing added here.
     */
    internal val `lambda$-1080900784`: @Composable LazyItemScope.() -> Unit = {
        DateSelection()
    }

    /**
     * Gives a 5 dp vertical gap as a standalone list item.
     */
    internal val `lambda$1878692783`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(5.dp))
    }

    // One invoice row per list index
    internal val `lambda$-167784289`: @Composable LazyItemScope.(Int) -> Unit = { index ->
        InvoiceItem(index)
    }
}
