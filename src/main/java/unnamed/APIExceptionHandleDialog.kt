/*
 * Shows the ApiException held by CommonLoading: 401 says the session has expired and leads back
 * to the login, 1000 asks a guest to log in (or register), 0 and 408 say the request timed out;
 * any other status shows the reply's text.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.talreren.app.di.CommonLoading

@Composable
fun APIExceptionHandleDialog(commonLoading: CommonLoading, apiDialogInterface: APIDialogInterface) {
    val exception = commonLoading.apiException ?: return
    when (exception.statusCode.value) {
        401 -> MessageCard(
            "Session expired", "Your session has expired. Please log in again.", null, "OK", null,
            onPositive = { apiDialogInterface.showLogin() }, onNegative = {},
            onDismiss = { apiDialogInterface.showLogin() }
        )

        1000 -> MessageCard(
            "Login required", "Please log in to continue.", null, "Log in", "Register",
            onPositive = { apiDialogInterface.normalLoginRedirect() },
            onNegative = { apiDialogInterface.registerAccount() },
            onDismiss = { apiDialogInterface.simpleDismiss() }
        )

        0, 408 -> MessageCard(
            null, "The request timed out. Please check your connection and try again.", null, "OK", null,
            onPositive = { apiDialogInterface.simpleDismiss() }, onNegative = {},
            onDismiss = { apiDialogInterface.simpleDismiss() }
        )

        else -> MessageCard(
            null, exception.body.ifBlank { "Something went wrong. Please try again." }, null, "OK", null,
            onPositive = { apiDialogInterface.simpleDismiss() }, onNegative = {},
            onDismiss = { apiDialogInterface.simpleDismiss() }
        )
    }
}
