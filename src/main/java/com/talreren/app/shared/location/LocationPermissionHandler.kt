/*
 * The location twin of rememberNotificationPermissionHandler: "available" means the app holds a
 * location permission (fine or coarse); requestPermission asks for both through the
 * RequestMultiplePermissions contract and calls back when the answer is in.
 */
package com.talreren.app.shared.location

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

interface LocationPermissionHandler {
    fun checkAvailable(onResult: (Boolean) -> Unit)
    fun requestPermission(onDone: () -> Unit)
    fun openSettings()
}

private val locationPermissions =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

@Composable
fun rememberLocationPermissionHandler(): LocationPermissionHandler {
    val context = LocalContext.current
    // One pending request at a time; a newer request replaces the older callback.
    val pendingCallback = remember { mutableStateOf<(() -> Unit)?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        pendingCallback.value?.invoke()
        pendingCallback.value = null
    }
    return remember(launcher) {
        object : LocationPermissionHandler {
            override fun checkAvailable(onResult: (Boolean) -> Unit) {
                onResult(locationPermissions.any {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                })
            }

            override fun requestPermission(onDone: () -> Unit) {
                pendingCallback.value = onDone
                launcher.launch(locationPermissions)
            }

            override fun openSettings() {
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        }
    }
}
