/*
 * Draws app-wide dialogs from flags held in a shared CommonLoading object and resets those flags
 * when the user responds. HandleDialogs checks, in order, an alert message, an API exception, the
 * call state and an update notice, so several dialogs can be composed in one pass. Navigation away
 * is handed to the BaseDialogInterface callbacks. HandleDialogsMap does the same for the location
 * picker and passes the chosen place to a callback stored on the same object.
 */
package com.talreren.app.common.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.NoInternetConnectionHandler
import com.talreren.app.common.dialogue.ShowLocationPickerDialog
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.shared.map.LocationPicked
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.update_message_one
import rennodor.composeapp.generated.resources.update_message_two
import rennodor.composeapp.generated.resources.update_now
import rennodor.composeapp.generated.resources.update_title
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import unnamed.APIDialogInterface
import unnamed.APIExceptionHandleDialog
import unnamed.AlertMessageDialog2
import unnamed.LoadingDialog

@Composable
fun HandleDialogs(commonLoading: CommonLoading, baseDialogInterface: BaseDialogInterface) {
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()
    NoInternetConnectionHandler()
    // An empty string means no alert. Both buttons clear the message, any pending exception and
    // the call state, so the exception dialog below is not composed after the alert.
    if (commonLoading.alertMessage.isNotEmpty()) {
        AlertMessageDialog2(
            message = commonLoading.alertMessage,
            positiveText = "OK",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    // Setting a Failure with an empty message replaces any Loading state, so the
                    // loading dialog below is not shown.
                    commonLoading.apiCall = UiState.Failure("")
                }

                override fun moveNextScreen() {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    commonLoading.apiCall = UiState.Failure("")
                }
            }
        )
    }

    if (commonLoading.apiException != null) {
        // A 401 while logged out is dropped without showing a dialog
        if (!sharedPreferenceManager.isLoggedIn() &&
            commonLoading.apiException?.statusCode?.value?.equals(401).checkForSuccess()
        ) {
            commonLoading.apiException = null
            // This return leaves the whole composable, so the loading and update dialogs below are
            // skipped in this pass.
            return
        }
        // Each callback clears the exception and the call state before delegating, so the same
        // exception is not shown again once the user has acted.
        APIExceptionHandleDialog(commonLoading, object : APIDialogInterface {
            override fun showLogin() {
                commonLoading.apiException = null
                commonLoading.apiCall = UiState.Failure("")
                baseDialogInterface.moveToLogin()
            }

            override fun normalLoginRedirect() {
                commonLoading.apiException = null
                commonLoading.apiCall = UiState.Failure("")
                baseDialogInterface.normalLoginRedirect()
            }

            override fun simpleDismiss() {
                commonLoading.apiException = null
                commonLoading.apiCall = UiState.Failure("")
            }

            override fun registerAccount() {
                commonLoading.apiException = null
                commonLoading.apiCall = UiState.Failure("")
                baseDialogInterface.registerAccount()
            }

        })
    }

    // Only the Loading state composes LoadingDialog; any other state shows nothing here.
    when (commonLoading.apiCall) {
        is UiState.Loading -> {
            LoadingDialog()
        }

        else -> {}
    }

    // The flag is not reset here, so the notice stays up even after the button opens the store.
    if (commonLoading.showUpdateRequiredDialog) {
        val title = stringResource(Res.string.update_title)
        // Produces the first message, one blank line, then the second message, for example
        // "A\n\nB".
        val message = buildString {
            appendLine(stringResource(Res.string.update_message_one))
            appendLine()
            append(stringResource(Res.string.update_message_two))
        }
        AlertMessageDialog2(
            title = title,
            message = message,
            positiveText = stringResource(Res.string.update_now),
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun moveNextScreen() {
                    baseDialogInterface.openStore()
                }

            }
        )
    }
}

@Composable
fun HandleDialogsMap(commonLoading: CommonLoading) {
    val focusManager = LocalFocusManager.current
    commonLoading.showLocationPicker?.let {
        // Forced clearing removes focus from the focused element before the picker opens.
        focusManager.clearFocus(true)
        ShowLocationPickerDialog(
            selected = it.oldLocation,
            dialogInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    commonLoading.showLocationPicker = null
                }

                // The picker flag is cleared before the callback runs, so the dialog closes even
                // when no callback is set.
                override fun newLocationPicked(locationPicked: LocationPicked) {
                    commonLoading.showLocationPicker = null
                    commonLoading.locationPickedCreateAdd?.invoke(locationPicked)
                }
            }
        )
    }
}
