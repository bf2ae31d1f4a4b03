/*
 * Provides three composable bodies for items of a lazy list. The first shows the current session,
 * and the other two each place 15 dp of space before the data management or data protection
 * contact section.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.privacySecurity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    var currentSessionItem: @Composable LazyItemScope.() -> Unit =  {
        CurrentSession()
    }

    /**
     * The leading spacer keeps 15 dp between this section and whatever item comes above it;
     * currentSessionItem has no spacer, so its content starts right at the top of its item.
     */
    var dataManagementItem: @Composable LazyItemScope.() -> Unit =  {
        Spacer(Modifier.height(15.dp))
        DataManagement()
    }

    var dataProtectionContactItem: @Composable LazyItemScope.() -> Unit =  {
        Spacer(Modifier.height(15.dp))
        ContactOurDataProtectionTeam()
    }
}
