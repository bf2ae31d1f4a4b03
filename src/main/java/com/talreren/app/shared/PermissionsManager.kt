/*
 * Bridges a shared PermissionHandler interface to Android runtime permissions from inside Compose.
 * Camera and gallery requests go through view models on the hosting activity, which wait for a
 * permission flow. Audio is requested directly with an activity-result launcher. Outcomes reach
 * the caller in one of two ways: through the PermissionCallback given at construction, for
 * askPermission, or through a per-call lambda, for isPermissionGrantedAndroid. Every method is a
 * composable, so it must be called during composition, where LocalContext is available.
 */
package com.talreren.app.shared

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.map.findActivity

/**
 * The constructor callback receives the GRANTED or DENIED outcome of every askPermission call,
 * tagged with the PermissionType that was asked for.
 */
class PermissionsManager(private val callback: PermissionCallback): PermissionHandler {
    @Composable
    override fun askPermission(permission: PermissionType) {
        when (permission) {
            PermissionType.CAMERA -> {
                val context = LocalContext.current
                // The safe-call chain evaluates the arguments only when the first findActivity
                // returned a non-null activity, so the !! runs only after that check passed. If no
                // activity or view model is found, nothing is requested and the callback is never
                // called. The remember keys (this, permission) keep one lambda instance across
                // recompositions.
                context.findActivity()?.cameraViewModel?.waitForPermission(context.findActivity()!!, remember(
                    this,
                    permission
                ) {
                    { isGranted: Boolean ->
                        if (isGranted) {
                            callback.onPermissionStatus(permission, PermissionStatus.GRANTED)
                        } else {
                            callback.onPermissionStatus(permission, PermissionStatus.DENIED)
                        }
                    }
                })
            }

            PermissionType.audio -> {
                // Unlike camera and gallery, audio does not go through an activity view model. The
                // request is made here by RequestRecordAudioPermission, and its boolean result is
                // mapped to a PermissionStatus.
                RequestRecordAudioPermission(
                    remember(
                        this,
                        permission
                    ) {
                        { isGranted: Boolean ->
                            if (isGranted) {
                                callback.onPermissionStatus(permission, PermissionStatus.GRANTED)
                            } else {
                                callback.onPermissionStatus(permission, PermissionStatus.DENIED)
                            }
                        }
                    }
                )
            }

            PermissionType.GALLERY -> {
                val context = LocalContext.current
                context.findActivity()?.storageViewModel?.waitForPermission(context.findActivity()!!, remember(
                    this,
                    permission
                ) {
                    { isGranted: Boolean ->
                        if (isGranted) {
                            callback.onPermissionStatus(permission, PermissionStatus.GRANTED)
                        } else {
                            callback.onPermissionStatus(permission, PermissionStatus.DENIED)
                        }
                    }
                })
            }
        }
    }

    @Composable
    fun RequestRecordAudioPermission(callback: (Boolean) -> Unit) {
        val permission = Manifest.permission.RECORD_AUDIO
        val context = LocalContext.current

        // The launcher is registered on every composition, before any launch happens. The system
        // result comes back later through onResult, not as a return value. Remembering onResult
        // keyed on callback keeps the same handler while the caller's lambda is unchanged.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = remember(callback) {
                { isGranted: Boolean ->
                    NetworkLogs("permission", "002  $isGranted")
                    callback(isGranted)
                }
            }
        )

        // With Unit as the key, this effect runs once each time the composable enters composition,
        // so a recomposition does not start the dialog again.
        LaunchedEffect(Unit) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                NetworkLogs("permission", "003 -> Launching permission request")
                launcher.launch(permission)
            } else {
                NetworkLogs("permission", "003 -> Already granted")
                // When the permission is already held, no dialog is shown and the caller gets true
                // right away, inside the effect.
                callback(true)
            }
        }
    }



    @Composable
    override fun isPermissionGranted(permission: PermissionType): Boolean {
        when (permission) {
            PermissionType.CAMERA -> {
                val context = LocalContext.current
                // The flow result is ignored; the current status is read after waiting for the flow.
                context.findActivity()?.cameraViewModel?.waitForPermission(context.findActivity()!!, remember {
                    { _: Boolean -> }
                })
                return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            }

            PermissionType.audio -> {
               val context = LocalContext.current
               // Only the current status is read here; no request dialog is shown for audio.
               return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            }

            PermissionType.GALLERY -> {
                val context = LocalContext.current
                val granted = remember { mutableStateOf(true) }
                context.findActivity()?.storageViewModel?.waitForPermission(context.findActivity()!!, remember {
                    { isGranted: Boolean -> granted.value = isGranted }
                })
                return granted.value
            }
        }
        return true
    }

    @Composable
    override fun isPermissionGrantedAndroid(permission: PermissionType, statusResults: (Boolean) -> Unit) {
        when (permission) {
            PermissionType.CAMERA -> {
                val context = LocalContext.current
                // The per-call statusResults lambda is wrapped in a lambda remembered with
                // statusResults as its key, so the view model is handed a new wrapper only when
                // the caller passes a different lambda.
                context.findActivity()?.cameraViewModel?.waitForPermission(context.findActivity()!!, remember(
                    statusResults
                ) {
                    { isGranted: Boolean ->
                        statusResults(isGranted)
                    }
                })
            }

            PermissionType.audio -> {
                val context = LocalContext.current
                val isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                // The lambda is called directly in the composable body, so it runs again on every
                // recomposition that reaches this branch.
                statusResults(isGranted)
            }

            PermissionType.GALLERY -> {
                val context = LocalContext.current
                context.findActivity()?.storageViewModel?.waitForPermission(context.findActivity()!!, remember(
                    statusResults
                ) {
                    { isGranted: Boolean ->
                        statusResults(isGranted)
                    }
                })
            }
        }
    }

    @Composable
    override fun launchSettings() {
        val context = LocalContext.current
        // The package-scheme URI built from this app's own package name opens the system details
        // page for this app.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent)
    }
}
