/*
 * Callback that reports the status reached for a permission type, and it can be written as a
 * lambda.
 */
package com.talreren.app.shared

fun interface PermissionCallback {
    fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus)
}
