/*
 * Renders the customer sign-up screen and runs registration through a Koin-provided RegisterVM,
 * whose observable fields hold the form values, per-field errors and the password dialog flag.
 * Each input writes straight into the view model and clears its own error on the next edit, and a
 * single row under the fields shows one error message chosen by priority. The button checks
 * isFormValid and then calls either the social or the standard register call. A callback object
 * installed once through LaunchedEffect lets the view model navigate to the dashboard or OTP
 * screen. Text links send the user to login, vendor registration or home, all through the
 * mainNewRote route callback.
 */
package com.talreren.app.authFlow.registerFlow

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.PasswordValidationDialog
import com.talreren.app.authFlow.login.TextAndAction
import com.talreren.app.authFlow.staff.login.LaunchStaffLoginScreen
import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.MainButton
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LaunchRegisterFlow(mainNewRote: (String) -> Unit) {
    // koinViewModel ties the view model to the surrounding owner, so typed values and errors
    // survive recomposition instead of resetting each frame.
    val registerFlowDataModel: RegisterVM = koinViewModel()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The preference manager is used only by the Back to Home link further down.
    val sharedPreferenceManager: SharedPreferenceManager = koinInject()
    AuthFlowBack {
        Image(
            painter = painterResource(Res.drawable.app_logo_auth),
            contentDescription = "splash_logo",
            modifier = Modifier
                .padding(top = spaceBetweenFields)
                .width(148.dp)
                .height(31.dp)
        )

        Text(
            "Create Account",
            modifier = Modifier.padding(top = spaceBetweenFields),
            color = white,
            style = TextSize20().bold()
        )
        Text(
            "Join RennoDor and unlock exclusive\noffers",
            modifier = Modifier.padding(top = 10.dp, bottom = 17.dp),
            color = hintTextColor,
            textAlign = TextAlign.Center,
            style = TextSize15()
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(spaceBetweenFields),
            horizontalAlignment = Alignment.Start
        ) {
            InputWithHeading(
                heading = "Name"
            ) {
                // The field reads its text and error from the view model, and the trailing lambda
                // is its change handler, so the view model is the single source of the field's
                // state.
                SimpleInputFieldWithOutIcon(
                    value = registerFlowDataModel.name,
                    hint = "Enter your name",
                    error = registerFlowDataModel.nameError
                ) {
                    registerFlowDataModel.name = it
                    // The error is cleared on the first edit after validation, so a stale message
                    // disappears as soon as the user starts correcting the field; the null check
                    // skips the write when there is nothing to clear.
                    if (registerFlowDataModel.nameError != null)
                        registerFlowDataModel.nameError = null
                }
            }
            InputWithHeading(
                heading = "Username"
            ) {
                SimpleInputFieldWithOutIcon(
                    value = registerFlowDataModel.username,
                    hint = "Enter your username",
                    error = registerFlowDataModel.usernameError
                ) {
                    registerFlowDataModel.username = it
                    if (registerFlowDataModel.usernameError != null)
                        registerFlowDataModel.usernameError = null
                }
            }

            // Social sign-ups skip the email and password fields
            if (!registerFlowDataModel.isSocialLogin) {

                InputWithHeading(
                    heading = "Email"
                ) {
                    EmailInputFieldWithOutIcon(
                        value = registerFlowDataModel.email,
                        isValueNotMandatory = true,
                        hint = "Enter your email",
                        error = registerFlowDataModel.emailError
                    ) {
                        registerFlowDataModel.email = it
                        if (registerFlowDataModel.emailError != null)
                            registerFlowDataModel.emailError = null
                    }
                }
                InputWithHeading(
                    heading = "Password"
                ) {
                    PasswordInputField(
                        value = registerFlowDataModel.password,
                        isValueNotMandatory = true,
                        hint = "Enter your password",
                        error = registerFlowDataModel.passwordError
                    ) {
                        registerFlowDataModel.password = it
                        if (registerFlowDataModel.passwordError != null)
                            registerFlowDataModel.passwordError = null
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top
            ) {
                // Only one message is shown at a time, checked in the order name, username, email,
                // then invalidCredential. For example, if nameError and emailError are both set,
                // only the name message appears until the name is edited, and then the email
                // message takes its place. passwordError is not part of this chain, so it reaches
                // the user only through the password field's own error.
                when {
                    registerFlowDataModel.nameError != null -> {
                        Text(
                            registerFlowDataModel.nameError.toString(),
                            modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                                .weight(1f),
                            color = Color(0xFFF50909),
                            style = TextSize11().semiBold()
                        )
                    }

                    registerFlowDataModel.usernameError != null -> {
                        Text(
                            registerFlowDataModel.usernameError.toString(),
                            modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                                .weight(1f),
                            color = Color(0xFFF50909),
                            style = TextSize11().semiBold()
                        )
                    }

                    registerFlowDataModel.emailError != null -> {
                        Text(
                            registerFlowDataModel.emailError.toString(),
                            modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                                .weight(1f),
                            color = Color(0xFFF50909),
                            style = TextSize11().semiBold()
                        )
                    }

                    // The server-side credential message is drawn in the same red but without the
                    // semiBold weight used for the field errors.
                    registerFlowDataModel.invalidCredential != null -> {

                        Text(
                            registerFlowDataModel.invalidCredential.toString(),
                            modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                                .weight(1f),
                            color = Color(0xFFF50909),
                            style = TextSize11()
                        )
                    }

                    else -> {
                        // An empty Text still takes up one line of height, so this row keeps a
                        // constant size and the button below does not shift when an error appears
                        // or clears.
                        Text(
                            "",
                            modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                                .weight(1f),
                            color = Color(0xFFF50909),
                            style = TextSize11().semiBold()
                        )
                    }
                }
            }

            MainButton(
                text = "Create Account",
            ) {
                // No call is made when isFormValid() fails; it sets the field error (and the
                // password dialog) in the view model.
                if (registerFlowDataModel.isFormValid()) {
                    if (registerFlowDataModel.isSocialLogin)
                        registerFlowDataModel.callSocialRegisterAPI()
                    else
                        registerFlowDataModel.callRegisterAPI()
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(5.dp))
                TextAndAction(
                    mText = "Already have an account? ",
                    mAction = "Sign in",
                ) {
                    // Sign in and vendor registration both leave this screen only by passing a
                    // route string to mainNewRote, so the caller decides how the navigation stack
                    // changes.
                    mainNewRote(Screen.Login.route)
                }
                Spacer(modifier = Modifier.height(15.dp))
                TextAndAction(
                    mText = "Are you a business? ",
                    mAction = "Register as a vendor",
                ) {
                    mainNewRote(Screen.StaffRegister.route)
                }
                Spacer(modifier = Modifier.height(15.dp))

                Text(
                    text = "Back to Home",
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The stored logged-in flag is written as false before navigating, so Home
                        // is entered with that flag cleared whatever it held before.
                        sharedPreferenceManager.setLoggedIn(false)
                        mainNewRote(Screen.Dashboard.route)
                    },
                    textAlign = TextAlign.Center,
                    color = hintTextColor,
                    overflow = TextOverflow.Ellipsis,
                    style = TextSize13()
                )

                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
    // Keyed on Unit, this runs once each time the composable enters composition and installs the
    // navigation callbacks after the first frame. Any navigation request the view model makes
    // before then has no interactor to go through. If the screen is left and shown again, the
    // object is rebuilt and captures the current mainNewRote.
    LaunchedEffect(Unit) {
        registerFlowDataModel.viewInteractor = object : RegisterVM.ScreenInterface {
            // The override only forwards to the interface's own refreshResult, so this screen adds
            // nothing to that callback.
            override fun refreshResult(page: String) {
                super.refreshResult(page)
            }

            // The view model calls these methods to move on after a register call, and they turn
            // each outcome into a route string for mainNewRote.
            override fun moveToDashboard() {
                mainNewRote(Screen.Dashboard.route)
            }

            override fun moveToOtpScreen() {
                // The OTP route is built through Screen.VerifyOTP.createRoute with the fixed
                // argument "0" rather than a value taken from the form.
                mainNewRote(Screen.VerifyOTP.createRoute("0"))
            }

        }

    }
    // The dialog is part of the composition only while showPasswordDialog is true, and both
    // dismissing it and pressing its button just reset that flag, so control goes back to the form
    // unchanged.
    if (registerFlowDataModel.showPasswordDialog)
        PasswordValidationDialog(
            onDismiss = { registerFlowDataModel.showPasswordDialog = false },
            onClick = { registerFlowDataModel.showPasswordDialog = false })
}

@Composable
private fun LaunchRegisterFlowPreview() {
    LaunchStaffLoginScreen {}
}
