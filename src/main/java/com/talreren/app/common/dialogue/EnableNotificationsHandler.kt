/*
 * Runs a one-time notification permission prompt. A remembered evaluate lambda checks the current
 * status and then does one of three things: finishes, asks the OS once, or shows a dialog that
 * points to settings. It runs with system requests allowed when active becomes true, and again on
 * every ON_RESUME with them disallowed, so returning from Settings re-checks without asking the OS
 * again. Flow state lives in NotificationPromptSession and in the dialog flag, and both are
 * recreated when resetKey changes. complete ends the flow at most once.
 */
package com.talreren.app.common.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.talreren.app.platform
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.shared.notifications.rememberNotificationPermissionHandler

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.cancel
import rennodor.composeapp.generated.resources.enable_notifications
import rennodor.composeapp.generated.resources.enable_notifications_message
import rennodor.composeapp.generated.resources.settings

import org.jetbrains.compose.resources.stringResource

import unnamed.AlertMessageDialog2

/**
 * Prompts the user to enable notifications.
 *
 * - Requests the system notification permission if needed, or shows a dialog offering to open settings when denied.
 * - Re-checks when the app returns to foreground (e.g. after changing notifications in Settings).
 *
 * @param active whether the prompt flow should run.
 * @param resetKey dialog shown at most once per [resetKey] (pass `Unit` for per-session).
 * @param requestSystemPermission whether the system permission may be requested; always true on iOS.
 * @param onFinished invoked after the flow ends (granted or dismissed).
 */
@Composable
fun EnableNotificationsHandler(
    active: Boolean = true,
    resetKey: Any = Unit,
    requestSystemPermission: Boolean = true,
    onFinished: () -> Unit = {},
) {
    val manager = rememberNotificationPermissionHandler()
    val showDialog = remember(resetKey) { mutableStateOf(false) }
    // Keyed on resetKey, so a new key brings fresh finished, dismissed and request flags, and the
    // prompt can run again.
    val session = remember(resetKey) { NotificationPromptSession() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // The lambda and the lifecycle observer outlive recompositions, so they read parameters
    // through these holders to see current values without being rebuilt.
    val currentOnFinished = rememberUpdatedState(onFinished)
    val currentActive = rememberUpdatedState(active)
    val currentRequestSystemPermission = rememberUpdatedState(
        if (platform.isIOS()) true else requestSystemPermission,
    )

    // Every key is a remembered, stable object, so evaluate is rebuilt only when resetKey or the
    // manager instance changes.
    val evaluate = remember(
        currentActive,
        session,
        manager,
        showDialog,
        currentOnFinished,
        currentRequestSystemPermission,
    ) {
        evaluate@{ allowSystemRequest: Boolean ->
            if (currentActive.value && !session.finished && !session.dismissedThisSession) {
                // While an OS request is pending, any new activation or resume returns here, so no
                // second request or settings dialog stacks on top of it.
                if (session.awaitingOsResult) return@evaluate
                manager.checkEnabled { enabled ->
                    if (enabled) {
                        showDialog.value = false
                        complete(session, showDialog, currentOnFinished)
                    } else if (!currentRequestSystemPermission.value) {
                        // When system requests are disallowed, the flow skips straight to the
                        // settings dialog and counts that as the initial request.
                        session.didInitialRequest = true
                        if (!session.dismissedThisSession && !session.finished) {
                            showDialog.value = true
                        }
                    } else if (allowSystemRequest && !session.didInitialRequest) {
                        session.didInitialRequest = true
                        session.awaitingOsResult = true
                        manager.requestPermission { granted ->
                            session.awaitingOsResult = false
                            if (granted) {
                                complete(session, showDialog, currentOnFinished)
                            } else if (!session.dismissedThisSession && !session.finished) {
                                showDialog.value = true
                            }
                        }
                    } else if (session.didInitialRequest && !session.dismissedThisSession) {
                        // Covers later checks that still find notifications disabled. For example,
                        // the user taps Settings and returns without enabling them: ON_RESUME
                        // calls evaluate(false), the status is disabled and didInitialRequest is
                        // true, so the dialog shows again.
                        showDialog.value = true
                    }
                }
            }
        }
    }
    val currentEvaluate = rememberUpdatedState(evaluate)

    // Keyed on active and resetKey, so switching active back to true or starting a new session
    // re-evaluates. Switching active to false leaves the session as it is.
    LaunchedEffect(active, resetKey) {
        if (active) {
            currentEvaluate.value(true)
        }
    }

    // Re-registers if the lifecycle owner changes, and onDispose removes the old observer so no
    // stale callbacks remain.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && currentActive.value) {
                currentEvaluate.value(false)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // active also controls rendering, so the dialog is hidden while inactive even though
    // showDialog keeps its value.
    if (showDialog.value && active) {
        AlertMessageDialog2(
            title = stringResource(Res.string.enable_notifications),
            message = stringResource(Res.string.enable_notifications_message),
            positiveText = stringResource(Res.string.settings),
            negativeText = stringResource(Res.string.cancel),
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                // Does not complete the flow. The next ON_RESUME re-check decides whether it
                // finishes or the dialog returns.
                override fun moveNextScreen() {
                    showDialog.value = false
                    manager.openSettings()
                }

                override fun moveBackScreen() {
                    showDialog.value = false
                    // Blocks every later evaluation until resetKey changes.
                    session.dismissedThisSession = true
                    complete(session, showDialog, currentOnFinished)
                }

                override fun closeSheet() {
                    showDialog.value = false
                    session.dismissedThisSession = true
                    complete(session, showDialog, currentOnFinished)
                }
            },
        )
    }
}

private fun complete(
    session: NotificationPromptSession,
    showDialog: MutableState<Boolean>,
    currentOnFinished: State<() -> Unit>,
) {
    // moveBackScreen, closeSheet and the enabled or granted paths can all reach this point, so
    // onFinished must not run twice.
    if (session.finished) return
    session.finished = true
    showDialog.value = false
    currentOnFinished.value()
}
