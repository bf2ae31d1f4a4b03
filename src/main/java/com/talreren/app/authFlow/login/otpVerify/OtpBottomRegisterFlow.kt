/*
 * Builds an OTP verification screen in Compose. It shows the logo, a prompt with the email
 * returned by SharedPreferenceManager, a four-digit OTP field, a Submit button, a resend countdown
 * and two back actions. Typed digits go into OTPVerifyRegisterViewModel.otp. Submit
 * checks checkIfValid and then calls verifyOTP, whose callback picks the dashboard route from
 * isStaff. A LaunchedEffect starts the countdown once, and OtpResendText reads countdown and
 * isEnabled to switch between a timer and a resend link. All navigation goes out as route strings
 * through newRoute.
 */
package com.talreren.app.authFlow.login.otpVerify

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.TextAndAction
import com.talreren.app.common.OtpTextField
import com.talreren.app.common.MainButton
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.bold
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.spaceBetweenFields20
import com.talreren.app.theme.spaceBetweenFieldsDouble
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth

@Composable
fun OTPScreenFlow(
    isStaff: Boolean = false,
    newRoute: (String) -> Unit
) {
    // Click handlers launch in this scope, so hiding the keyboard and navigating run in a
    // coroutine tied to this composition.
    val scope= rememberCoroutineScope()
    // Koin supplies the view model from the current owner, so otp and countdown state survive
    // recomposition.
    val otpVerifyViewModel = koinViewModel<OTPVerifyRegisterViewModel>()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The manager is used only to read the email shown in the prompt.
    val sharedPreferenceManager: SharedPreferenceManager = koinInject()
    AuthFlowBack {
        Image(
            painter = painterResource(Res.drawable.app_logo_auth),
            contentDescription = "splash_logo",
            modifier = Modifier.padding(top = spaceBetweenFields).width(148.dp).height(31.dp)
        )
        Text(
            modifier = Modifier.padding(top = spaceBetweenFields), text = "OTP Verification", color = white, style = bold(
                TextSize20()
            )
        )
        Text(
            modifier = Modifier.padding(top = 20.dp, bottom = 17.dp),
            text = "To verify your email address, please enter the OTP that is sent to your email address ending in ${sharedPreferenceManager.getResetFlowEmail()}",
            color = hintTextColor,
            style = TextSize15(),
            textAlign = TextAlign.Center
        )
        TextAndAction(
            mAction = "Change Email Address",
            onClick = remember(scope,keyboardController,newRoute) {
                {
                    scope.launch {
                        keyboardController?.hide()
                        // The pop-back route string is passed out, and the caller decides how to
                        // pop.
                        newRoute(Screen.POPBackStack.route)
                    }
                }
            }
        )

        Spacer(modifier = Modifier.height(spaceBetweenFields20))

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center ) {
            // The field length is fixed at 4, and the otpInputFilled flag is ignored, so every
            // edit, partial or complete, is stored in otp.
            OtpTextField(
                otpText = otpVerifyViewModel.otp,
                otpCount = 4,
                onOtpTextChange = remember(otpVerifyViewModel) {
                    { value, otpInputFilled ->
                        otpVerifyViewModel.otp = value
                    }
                },
            )
        }

        Spacer(modifier = Modifier.height(spaceBetweenFieldsDouble))

        MainButton(
            text = "Submit",
            onClick = remember(scope,keyboardController,
                otpVerifyViewModel,isStaff,newRoute) { {
                scope.launch {
                    keyboardController?.hide()
                    // verifyOTP runs only when checkIfValid returns true; otherwise the tap only
                    // hides the keyboard, and any error display is left to the view model.
                    if (otpVerifyViewModel.checkIfValid()) {
                        // The callback runs only after verification succeeds: isStaff true routes
                        // to StaffDashboard, false routes to Dashboard.
                        otpVerifyViewModel.verifyOTP {
                            if(isStaff){
                                newRoute(Screen.StaffDashboard.route)
                            }else
                                newRoute(Screen.Dashboard.route)

                        }
                    }
                }
            } }
        )

        Spacer(modifier = Modifier.height(10.dp))
        OtpResendText(
            otpVerifyViewModel
        )

        Spacer(modifier = Modifier.height(30.dp))

        // This Back text does the same thing as Change Email Address: it hides the keyboard and
        // sends the pop-back route.
        Text(
            modifier = Modifier.fillMaxWidth().clickable(
                onClick = remember(scope,keyboardController,newRoute) {
                    {
                        scope.launch {
                            keyboardController?.hide()
                            newRoute(Screen.POPBackStack.route)
                        }
                    }
                }
            ),
            text = "Back",
            color = hintTextColor,
            style = TextSize13(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
    // The Unit key runs this once when the screen enters composition, so recomposition never
    // restarts the countdown.
    LaunchedEffect(Unit){
        otpVerifyViewModel.startCountdown()
    }
}

@Preview()
@Composable
private fun OTPScreenFlowPreview() {
}

@Composable
fun OtpResendText(model: OTPVerifyRegisterViewModel) {
    // While resend is disabled, the countdown is shown after a fixed "00:". A countdown of 45
    // gives "00:45 sec", and 5 gives "00:05 sec".
    val text = if (!model.isEnabled) "00:${model.countdown.toString().padStart(2, '0')} sec" else "Resend OTP"

    Text(
        text = text,
        color = redEC1313,
        style = semiBold(TextSize14()),
        modifier = Modifier.padding(15.dp).clickable(enabled = model.isEnabled,
            onClick = remember(model) {
                {
                    // Resending is left entirely to the view model's checkReseend.
                    model.checkReseend()
                }
            }
        )
    )
}
