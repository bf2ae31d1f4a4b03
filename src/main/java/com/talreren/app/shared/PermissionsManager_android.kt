/*
 * Android actual giving each composition one PermissionsManager.
 */
package com.talreren.app.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun createPermissionsManager(callback: PermissionCallback): PermissionsManager {
    // Use remember to avoid creating a new instance on every recomposition
    return remember {
        PermissionsManager(callback)
    }
}
