/*
 * Runs a one-time location-permission flow in Compose: when active, it checks availability, asks
 * the system for permission once, and shows a settings dialog if location is still unavailable.
 * State lives in a per-resetKey session and a dialog flag. evaluate runs once on activation with
 * requesting allowed, and again on every resume without it, so coming back from settings
 * re-checks. Completion hides the dialog and calls onFinished at most once per session.
 */
package com.talreren.app.common.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.shared.location.rememberLocationPermissionHandler

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.enable_location
import rennodor.composeapp.generated.resources.enable_location_message
import rennodor.composeapp.generated.resources.settings

import org.jetbrains.compose.resources.stringResource

import unnamed.AlertMessageDialog2

@Composable
fun EnableLocationHandler(
    active: Boolean = true,
    resetKey: Any? = Unit,
    onFinished: () -> Unit = {},
) {
    val permissionHandler = rememberLocationPermissionHandler()
    // Keyed on resetKey, so a new key starts a fresh session with the dialog hidden.
    val showDialog = remember(resetKey) { mutableStateOf(false) }
    val session = remember(resetKey) { LocationPromptSession() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Updated-state wrappers let the remembered lambda and observer read the latest values without
    // being recreated.
    val currentOnFinished by rememberUpdatedState(onFinished)
    val isActive by rememberUpdatedState(active)

    // Reports completion at most once per session.
    fun complete() {
        // Several async callbacks can reach here, such as a resume check and a pending request
        // result, so this flag limits onFinished to one call.
        if (session.finished) return
        session.finished = true
        showDialog.value = false
        currentOnFinished()
    }

    val evaluate = remember(session, permissionHandler, showDialog) {
        { requestIfNeeded: Boolean ->
            if (isActive && !session.finished && !session.awaitingOsResult) {
                permissionHandler.checkAvailable { available ->
                    if (available) {
                        showDialog.value = false
                        complete()
                    } else if (requestIfNeeded && !session.didInitialRequest) {
                        session.didInitialRequest = true
                        session.awaitingOsResult = true
                        permissionHandler.requestPermission {
                            session.awaitingOsResult = false
                            permissionHandler.checkAvailable { nowAvailable ->
                                if (nowAvailable) {
                                    complete()
                                } else if (!session.finished) {
                                    showDialog.value = true
                                }
                            }
                        }
                    } else if (session.didInitialRequest) {
                        showDialog.value = true
                    }
                }
            }
        }
    }
    val evaluateState = rememberUpdatedState(evaluate)

    // Runs again whenever active or resetKey changes, so becoming active or starting a fresh
    // session triggers the one permitted request.
    LaunchedEffect(active, resetKey) {
        if (active) {
            evaluateState.value(true)
        }
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && isActive) {
                evaluateState.value(false)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Hiding on inactive leaves the flag set, so the dialog returns if the flow becomes active
    // again.
    if (showDialog.value && active) {
        AlertMessageDialog2(
            stringResource(Res.string.enable_location),
            stringResource(Res.string.enable_location_message),
            null,
            stringResource(Res.string.settings),
            null,
            object : BottomSheetCommonInterface {
                override fun moveBackScreen() {}
                // The next resume re-checks and either completes or shows the dialog again.
                override fun moveNextScreen() {
                    showDialog.value = false
                    permissionHandler.openSettings()
                }

                override fun closeSheet() {}
            },
        )
    }
}
