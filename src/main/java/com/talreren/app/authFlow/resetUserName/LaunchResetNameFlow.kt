/*
 * Renders a username-recovery screen inside the auth background wrapper, with a logo, a heading,
 * an email field bound to a Koin-provided view model, a single error line, a submit button and a
 * link back to login. Typed text flows into loginVM.email, and pressing the button runs the view
 * model's form check and, only if that passes, its reset call with the given user type, whose
 * trailing lambda sets showDialog. Because showDialog is read at the end of the composable,
 * setting it makes the success dialog appear on the next recomposition. Every way out of that
 * dialog clears the flag and then asks the caller to pop the back stack through mainNewRote.
 */
package com.talreren.app.authFlow.resetUserName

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.authFlow.staff.login.LaunchStaffLoginScreen
import com.talreren.app.common.MainButton
import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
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

import unnamed.AlertMessageDialog2

/**
 * userType is not read here except to be passed unchanged to callResetAPI, and mainNewRote only
 * ever receives Screen.POPBackStack.route, so the caller decides what going back means.
 */
@Composable
fun LaunchResetNameFlow(userType:UserType,mainNewRote: (String) -> Unit) {
    // koinViewModel ties the view model to the current ViewModelStoreOwner, so the email, the
    // error fields and showDialog survive recomposition instead of resetting on every redraw.
    val loginVM: ResetNameVM = koinViewModel()
    val keyboardCtrl = LocalSoftwareKeyboardController.current
    // Shared preferences are read from Koin only for the Back to Login action below.
    val sharedPref: SharedPreferenceManager = koinInject()
    AuthFlowBack {
        Image(painterResource(Res.drawable.app_logo_auth), "splash_logo", modifier = Modifier.padding(top = spaceBetweenFields).width(148.dp).height(31.dp))

        Text(
            "Reset your username", modifier = Modifier.padding(top = spaceBetweenFields), color = white,
            style = bold(TextSize20())
        )
        Text(
            "Enter your  email address and we’ll send you\nan email with your user name.",
            modifier = Modifier.padding(top = 10.dp, bottom = 17.dp),
            style = TextSize15(),
            color = hintTextColor,
            textAlign = TextAlign.Center
        )
        Column(verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)) {
            Spacer(Modifier.height(10.dp))
            InputWithHeading(
                "Email"
            ) {

                // Each edit stores the new text and clears only emailError, so an email message
                // disappears as soon as the user types while other errors stay. For example, with
                // emailError set and invalidCredential also set, one keystroke nulls emailError
                // and the row below then shows invalidCredential instead.
                EmailInputFieldWithOutIcon(
                    loginVM.email, true,
                    hint = "Enter your email",
                    error = loginVM.emailError,
                    onValueChange = {
                        loginVM.email = it
                        if (loginVM.emailError!=null){
                            loginVM.emailError = null
                        }
                    })
            }

            // Shows the first pending validation error, or an empty line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Errors are checked in a fixed priority of nameError, usernameError, emailError,
                // passwordError, invalidCredential, and only the first non-null one is displayed;
                // changing this order changes which message wins when several are set at once.
                if (loginVM.nameError!=null){
                    Text(
                        text = loginVM.nameError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())

                    )
                }else if(loginVM.usernameError!=null) {
                    Text(
                        text = loginVM.usernameError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())

                    )
                }else if(loginVM.emailError!=null) {
                    Text(
                        text = loginVM.emailError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())

                    )
                }else if(loginVM.passwordError!=null) {
                    Text(
                        text = loginVM.passwordError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = TextSize11()
                    )
                }else if (loginVM.invalidCredential!=null){
                    Text(
                        text = loginVM.invalidCredential.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = TextSize11()

                    )
                }else{
                    // An empty Text with the same padding and style still takes up one line, which
                    // keeps the row's height steady so the button below does not shift when an
                    // error appears or clears.
                    Text(
                        text = "",
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())

                    )
                }
            }
            // callResetAPI is reached only when isFormValid returns true, and its trailing lambda
            // is the only place in this screen where showDialog becomes true.
            MainButton(
                text = "Recover my username",
                onClick = {

                    if (loginVM.isFormValid()){
                        loginVM.callResetAPI(userType) {
                            loginVM.showDialog = true
                        }
                    }
            }
            )
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

                Spacer(Modifier.height(15.dp))
                Text(
                    "Back to Login", modifier = Modifier.fillMaxWidth()
                        .clickable {
                            // The logged-in flag is cleared before navigating back, so whatever
                            // screen is returned to sees a logged-out state.
                            sharedPref.setLoggedIn(false)
                            mainNewRote(Screen.POPBackStack.route)
                        },
                    style = TextSize13(), color = hintTextColor, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(10.dp))
            }
        }
    }
     // The dialog sits outside AuthFlowBack and is emitted after it, so it draws over the whole
     // form while showDialog is true.
     if(loginVM.showDialog){
         AlertMessageDialog2(message = "Successfully sent the request",
             positiveText = "Ok",
             bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                 // All three callbacks behave the same way: the flag is cleared first so the
                 // dialog is not composed again, and then the caller pops the back stack,
                 // whichever button or dismissal the dialog reports.
                 override fun closeSheet() {
                     loginVM.showDialog = false
                        mainNewRote(Screen.POPBackStack.route)
                 }

                 override fun moveNextScreen() {
                     loginVM.showDialog = false
                     mainNewRote(Screen.POPBackStack.route)
                 }

                 override fun moveBackScreen() {
                     loginVM.showDialog = false
                     mainNewRote(Screen.POPBackStack.route)
                 }

             })
     }
}


/**
 * This preview shows LaunchStaffLoginScreen with an empty lambda rather than the reset screen
 * defined above.
 */
@Preview
@Composable
private fun LaunchRegisterFlowPreview() {
    LaunchStaffLoginScreen {

    }
}
