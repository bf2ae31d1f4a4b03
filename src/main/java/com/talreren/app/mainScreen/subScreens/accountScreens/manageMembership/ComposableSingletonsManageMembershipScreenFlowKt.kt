/*
 * Holds two fixed composable item bodies for a lazy list on the membership screen. One shows the
 * upgrade policy info; the other shows a centered heading framed by vertical space.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.bold
import com.talreren.app.theme.textColorFAFAFA

object `ComposableSingletons$ManageMembershipScreenFlowKt` {

    internal val `lambda$653448523`: @Composable LazyItemScope.() -> Unit = {
        UpgradePolicyInfo()
    }

    /**
     * Spacers of 25 dp above and 20 dp below separate the heading from nearby items, and
     * fillMaxWidth lets the centered text align across the whole row.
     */
    internal val `lambda$-1699409718`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
        Text(
            text = "Membership Tiers",
            style = TextSize17().bold(),
            textAlign = TextAlign.Center,
            color = textColorFAFAFA,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}
