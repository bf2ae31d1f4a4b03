/*
 * The customer sign-in screen, in the shape of the staff one beside it: user name and password
 * held on the Koin-provided LoginVM, one message under the inputs, Sign In only after isFormValid.
 * Google sign-in goes through LocalSocialLogIn to callSocialLogInAPI. The screen leaves through
 * newRoute: from its links, or from LoginVM's interactor (LoginRouteCallbacks).
 */
package com.talreren.app.authFlow.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.common.MainButton
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.dialogue.StartupPermissionFlow
import com.talreren.app.common.smallWidget.LocalSocialLogIn
import com.talreren.app.di.CommonLoading
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth
import rennodor.composeapp.generated.resources.google

/**
 * Only the forgot links and the staff link call newRoute directly. Registration and whatever
 * follows a sign-in go through LoginVM, which can route only after the interactor below is
 * attached.
 */
@Composable
fun LaunchLoginScreen(newRoute: (String) -> Unit) {
    // The typed values, their errors and the dialog flags are state on the view model, so they
    // outlive recompositions of this screen.
    val loginVM = koinViewModel<LoginVM>()
    // The keyboard controller can be null, which is why the Sign In handler uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    AuthFlowBack {
        Image(
            painterResource(Res.drawable.app_logo_auth),
            contentDescription = "splash_logo",
            modifier = Modifier.padding(top = spaceBetweenFields).width(148.dp).height(31.dp)
        )
        Text(
            "Welcome Back",
            modifier = Modifier.padding(top = spaceBetweenFields), color = white, style = bold(TextSize20())
        )
        Text(
            "Sign in to access exclusive offers",
            modifier = Modifier.padding(top = 20.dp, bottom = 17.dp), color = hintTextColor, style = TextSize15()
        )

        Column(verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)) {
            // The true passed here matches the isRequired flag that the vendor form hands to
            // InputWithHeading.
            InputWithHeading("Username", true) {
                SimpleInputFieldWithOutIcon(
                    value = loginVM.email,
                    hint = "Enter your username",
                    error = loginVM.emailError
                ) {
                    // Each keystroke stores the text and clears a pending user name error. The
                    // message line then falls through to the password error or the server's
                    // answer. The null check skips a state write when there is nothing to clear.
                    loginVM.email = it
                    if (loginVM.emailError != null) loginVM.emailError = null
                }
            }
            InputWithHeading("Password", true) {
                PasswordInputField(
                    loginVM.password,
                    true,
                    hint = "Enter your password",
                    error = loginVM.passwordError
                ) {
                    // The same rule holds for the password: typing clears only its own error.
                    loginVM.password = it
                    if (loginVM.passwordError != null) loginVM.passwordError = null
                }
            }

            // One message at a time: user name, then password, then the server's answer.
            Text(
                loginVM.emailError ?: loginVM.passwordError ?: loginVM.invalidCredential ?: "",
                modifier = Modifier.fillMaxWidth().padding(start = 1.dp, top = 4.dp),
                style = TextSize11(),
                color = Color(0xFFF50909)
            )

            // The keyboard is hidden first so it does not cover the message line or the password
            // dialog. Nothing is sent unless isFormValid returns true.
            MainButton(text = "Sign In") {
                keyboardController?.hide()
                if (loginVM.isFormValid())
                    loginVM.callLogInAPI()
            }

            // Google sign-in: the visible row with the invisible LocalSocialLogIn box over it.
            Box(
                modifier = Modifier.fillMaxWidth().height(44.dp)
                    .border(1.dp, white.copy(alpha = 0.11f), RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.Center
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(Res.drawable.google), contentDescription = null, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(10.dp))
                    Text("Continue with Google", color = white, style = bold(TextSize13()))
                }
                // The picker is drawn after the Row and has the same size, so it receives the taps
                // on the row. A null result is dropped. Only a non-null result reaches
                // callSocialLogInAPI.
                LocalSocialLogIn(Modifier.matchParentSize()) {
                    it?.let { loginVM.callSocialLogInAPI(it) }
                }
            }
        }

        Spacer(Modifier.height(15.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Forgot Username",
                modifier = Modifier.clickable {
                    // The enum constant's name is passed as the route argument, so the reset flow
                    // is opened for the customer user type rather than staff.
                    newRoute(Screen.LaunchResetNameFlow.createRoute(UserType.user.name))
                },
                color = redEC1313, style = TextSize13()
            )
            Spacer(Modifier.width(12.dp))
            Divider(Modifier.width(1.dp).height(16.dp), color = Color(0xFF373737))
            Spacer(Modifier.width(12.dp))
            Text(
                "Forgot Password",
                modifier = Modifier.clickable {
                    newRoute(Screen.LaunchResetPasswordFlow.createRoute(UserType.user.name))
                },
                color = redEC1313, style = TextSize13()
            )
        }
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)
        ) {
            TextAndAction("Don't have an account? ", "Create one") {
                // Unlike the other links, registration goes through the view model, which reaches
                // newRoute through the attached interactor.
                loginVM.moveToRegisterScreen()
            }
            TextAndAction("Are you a vendor? ", "Sign In as staff") {
                // The staff sign-in screen is pushed on top of this one.
                newRoute(Screen.StaffLogIn.route)
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
    // The effect runs after the first composition, once per entry, and wraps this composition's
    // newRoute. Routing from the view model works only from then on.
    LaunchedEffect(key1 = Unit) {
        loginVM.setViewInteractor(LoginRouteCallbacks(newRoute))
    }

    // The dialog shows while the flag is true. An outside tap, back, and OK all just clear the
    // flag.
    if (loginVM.showPasswordDialog) {
        PasswordValidationDialog({ loginVM.showPasswordDialog = false }) {
            loginVM.showPasswordDialog = false
        }
    }

    // The permission prompts are hidden while the update-required dialog, the OTP sheet or the
    // password dialog may be showing, so they never stack on top of one of those.
    val commonLoading: CommonLoading = koinInject()
    StartupPermissionFlow(
        isHide = commonLoading.showUpdateRequiredDialog || loginVM.showOTPSheet || loginVM.showPasswordDialog,
        false
    )
}
