/*
 * Callable wrapper that closes the given drawer; invoke it from a coroutine.
 */
package com.talreren.app.staffMainScreen

import androidx.compose.material3.DrawerState

internal class CloseDrawerLambda(private val drawerState: DrawerState) {
    suspend operator fun invoke() {
        drawerState.close()
    }
}
