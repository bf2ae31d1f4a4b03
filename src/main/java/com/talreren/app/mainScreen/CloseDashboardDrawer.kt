/*
 * Closes the dashboard drawer, suspending until its closing animation ends.
 */
package com.talreren.app.mainScreen

import androidx.compose.material3.DrawerState

suspend fun closeDashboardDrawer(drawerState: DrawerState) {
    drawerState.close()
}
