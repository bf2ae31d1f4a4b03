/*
 * Builds the staff sign-in screen in Compose, reading and writing form state held on a
 * Koin-provided StaffLoginVM. At most one message appears under the inputs. The login call runs
 * only after isFormValid passes. The screen leaves only through the newRoute callback: either from
 * link taps or from the moveToDashboard interactor registered once in a LaunchedEffect. A startup
 * permission flow is drawn last and stays hidden while an update dialog, the OTP sheet or the
 * password dialog is up.
 */
package com.talreren.app.authFlow.staff.login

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
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth
import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.PasswordValidationDialog
import com.talreren.app.authFlow.login.TextAndAction
import com.talreren.app.common.MainButton
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.dialogue.StartupPermissionFlow
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.white

@Composable
fun LaunchStaffLoginScreen(newRoute: (String) -> Unit) {
    //Login VM
    val loginVM = koinViewModel<StaffLoginVM>()
    // The controller is nullable, which is why the Sign In handler hides the keyboard with a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val manager: SharedPreferenceManager = koinInject()
    AuthFlowBack {
        //App Logo
        Image(
            painterResource(Res.drawable.app_logo_auth),
            contentDescription = "splash_logo",
            modifier = Modifier.padding(top = spaceBetweenFields).width(148.dp).height(31.dp)
        )
        //Welcome Back Text
        Text(
            "Welcome Back",
            modifier = Modifier.padding(top = spaceBetweenFields), color = white, style = bold(TextSize20())
        )
        //Sign in to access exclusive offers
        Text(
            "Sign in to access exclusive offers",
            modifier = Modifier.padding(top = 20.dp, bottom = 17.dp), color = hintTextColor, style = TextSize15()
        )

        Column(verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)) {
            //Username Input
            InputWithHeading(
                "Username",
                false,
                Modifier,
            ) {
                // The trailing lambda receives each edited value, stores it on the view model and
                // clears any pending username error.
                SimpleInputFieldWithOutIcon(
                    value = loginVM.email,
                    hint = "Enter your username",
                    error = loginVM.emailError
                ) {
                    loginVM.email = it
                    // Clearing the error on the first keystroke removes its message from the row
                    // below at once; the null check skips writing state that is already null.
                    if (loginVM.emailError != null) {
                        loginVM.emailError = null
                    }
                }
            }
            InputWithHeading(
                "Password",
                false,
                Modifier,
            ) {
                //Password Input
                PasswordInputField(
                    loginVM.password,
                    true,
                    hint = "Enter your password",
                    error = loginVM.passwordError
                ) {
                    // Typing in the password field clears only the password error, so a username
                    // error stays visible until the username itself is edited.
                    loginVM.password = it
                    if (loginVM.passwordError != null) {
                        loginVM.passwordError = null
                    }
                }
            }

            // Only one message is shown, chosen by priority: username error, then password error,
            // then invalid credential. For example, if both emailError and passwordError are set,
            // only the username message appears until the username is edited.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                if (loginVM.emailError != null) {
                    Text(
                        loginVM.emailError.toString(),
                        modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = semiBold(TextSize11()),
                        color = Color(0xFFF50909)
                    )
                } else if (loginVM.passwordError != null) {
                    Text(
                        loginVM.passwordError.toString(), modifier = Modifier.padding(
                            start = 1.dp, top = 4.dp
                        )
                            .weight(1f), style = TextSize11(), color = Color(0xFFF50909)
                    )
                } else if (loginVM.invalidCredential != null) {
                    Text(
                        loginVM.invalidCredential.toString(), modifier = Modifier.padding(
                            start = 1.dp, top = 4.dp
                        )
                            .weight(1f), style = TextSize11(), color = Color(0xFFF50909)
                    )
                } else {
                    // An empty Text still takes one line of height, so the layout keeps the same
                    // size whether or not a message is shown.
                    Text(
                        "",
                        modifier = Modifier.padding(start = 1.dp, top = 4.dp)
                            .weight(1f), style = semiBold(TextSize11()),
                        color = Color(0xFFF50909)
                    )
                }


            }

            //Login Button
            MainButton(text = "Sign In") {
                // The keyboard is hidden before validation so that any error text revealed by it
                // is not covered.
                keyboardController?.hide()
                // callLogInAPI runs only when isFormValid returns true, so an invalid form sends
                // no request.
                if (loginVM.isFormValid())
                    loginVM.callLogInAPI()
            }
        }

        Spacer(Modifier.height(15.dp))
        //Forgot Password and Username Text
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Forgot Username",
                modifier = Modifier.clickable {
                    // Both reset links pass "vendor" as the route argument to their flow.
                    newRoute(Screen.LaunchResetNameFlow.createRoute("vendor"))
                },
                color = redEC1313, style = TextSize13()
            )
            Spacer(Modifier.width(12.dp))
            // A 1dp-wide, 16dp-tall divider acts as a vertical bar between the two links, with
            // 12dp of space on each side.
            Divider(Modifier.width(1.dp).height(16.dp), color = Color(0xFF373737))
            Spacer(Modifier.width(12.dp))
            Text(
                "Forgot Password",
                modifier = Modifier.clickable {
                    newRoute(Screen.LaunchResetPasswordFlow.createRoute("vendor"))

                },
                color = redEC1313, style = TextSize13()
            )
        }
        //Dont have account Text
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)
        ) {
            // Each TextAndAction lambda runs when its action text is tapped and hands a fixed
            // route to newRoute.
            TextAndAction("Don't have an account? ", "Create one") {
                newRoute(Screen.StaffRegister.route)
            }
            TextAndAction("Looking to save money ", "Sign In as a customer") {
                newRoute(Screen.Login.route)
            }
        }
        Spacer(modifier = Modifier.height(20.dp))

    }
    // The Unit key registers the interactor once, when the screen enters composition, not on every
    // recomposition. The anonymous object keeps the newRoute captured at that time, so
    // moveToDashboard always navigates through that first callback.
    LaunchedEffect(key1 = Unit, block = {
        loginVM.setViewInteractor(object : StaffLoginVM.ScreenInterface {
            override fun moveToDashboard() {
                newRoute(Screen.StaffDashboard.route)
            }
        })
    })

    // Both the dismiss lambda and the trailing lambda reset showPasswordDialog, so either way out
    // closes the dialog.
    if (loginVM.showPasswordDialog) {
        PasswordValidationDialog({ loginVM.showPasswordDialog = false }) {
            loginVM.showPasswordDialog = false
        }
    }


    // commonLoading is read only for its update-required flag, which feeds the permission flow's
    // hide condition below.
    val commonLoading: CommonLoading = koinInject()

    // isHide is true while any of the three overlays is showing. For example, with the OTP sheet
    // open, the permission flow stays hidden even if no update dialog is pending.
    StartupPermissionFlow(
        isHide = commonLoading.showUpdateRequiredDialog || loginVM.showOTPSheet || loginVM.showPasswordDialog,
        false
    )
}


@Composable
private fun AuthFlowBackPreview() {
    // The preview passes an empty route lambda, so taps and the dashboard interactor navigate
    // nowhere.
    LaunchStaffLoginScreen{}
}
