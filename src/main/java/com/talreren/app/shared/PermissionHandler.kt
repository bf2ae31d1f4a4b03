/*
 * Composable contract for checking, requesting and managing runtime permissions; each call must
 * run inside a composition.
 */
package com.talreren.app.shared

import androidx.compose.runtime.Composable

interface PermissionHandler {

    @Composable
    fun isPermissionGranted(permissionType: PermissionType): Boolean

    /**
     * Gives its answer through onResult instead of a return value.
     */
    @Composable
    fun isPermissionGrantedAndroid(
        permissionType: PermissionType, onResult: (Boolean) -> Unit
    )

    @Composable
    fun launchSettings()

    @Composable
    fun askPermission(permissionType: PermissionType)
}
