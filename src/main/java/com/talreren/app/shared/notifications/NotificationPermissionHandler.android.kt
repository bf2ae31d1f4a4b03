/*
 * Builds an Android NotificationPermissionHandler tied to the current composition. It registers a
 * POST_NOTIFICATIONS permission launcher and keeps the caller's callback in remembered state, so
 * the launcher's result reaches whoever called requestPermission. The handler is remembered
 * against the launcher, so the same instance survives recompositions. Here "enabled" always means
 * that notifications are on in the system and, from API 33 on, that the runtime permission is also
 * granted.
 */
package com.talreren.app.shared.notifications

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Android implementation of [rememberNotificationPermissionHandler]. Uses NotificationManagerCompat
 * to check if notifications are enabled, and requests the
 * POST_NOTIFICATIONS runtime permission on API 33+.
 */
@Composable
fun rememberNotificationPermissionHandler(): NotificationPermissionHandler {
    val context = LocalContext.current
    // Holds at most one callback. A second requestPermission before the dialog returns replaces
    // the first, and the first is never invoked.
    val pendingResultCallback = remember { mutableStateOf<((Boolean) -> Unit)?>(null) }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        val actuallyEnabled = granted && NotificationManagerCompat.from(context).areNotificationsEnabled()
        // A grant still reports false if notifications are switched off for the app: granted true
        // with notifications disabled gives false.
        pendingResultCallback.value?.invoke(actuallyEnabled)
        // Cleared so that a later result cannot call a stale callback.
        pendingResultCallback.value = null
    }

    return remember(permissionLauncher) {
        object : NotificationPermissionHandler {
            override fun checkEnabled(onResult: (Boolean) -> Unit) {
                onResult(areNotificationsEnabled())
            }

            override fun requestPermission(onResult: (Boolean) -> Unit) {
                if (areNotificationsEnabled()) {
                    onResult(true)
                    return
                }
                // Below API 33 there is no runtime permission to ask for, so the answer comes at
                // once as false and no dialog is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    onResult(false) // disabled in system settings - caller should prompt to open settings
                    return
                }
                pendingResultCallback.value = onResult
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }

            override fun openSettings() {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                    // The flag lets startActivity work when context is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            private fun areNotificationsEnabled(): Boolean {
                val notificationsOn = NotificationManagerCompat.from(context).areNotificationsEnabled()
                if (!notificationsOn) return false
                // Below API 33 the system notification switch alone decides.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
                val permissionGranted = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                return permissionGranted
            }
        }
    }
}
