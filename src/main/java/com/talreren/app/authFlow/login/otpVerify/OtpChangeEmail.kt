/*
 * Shows an email OTP entry screen inside the auth back layout. A four-digit code typed into the
 * field is held in the view model and submitted after a validity check. Navigation is handed to
 * the caller as a route string. A countdown started once on first composition drives the resend
 * label, which becomes a clickable resend action when the view model enables it. The change-email
 * link and the back text both pop the back stack through the same callback.
 */
package com.talreren.app.authFlow.login.otpVerify

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.TextAndAction
import com.talreren.app.common.MainButton
import com.talreren.app.common.OtpTextField
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.spaceBetweenFields20
import com.talreren.app.theme.spaceBetweenFieldsDouble
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Navigation is left to the caller; this screen only passes route strings to newRoute.
 */
@Composable
fun OtpChangeEmail(
    newRoute: (String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // One view model instance feeds the OTP field, the submit check and the resend label, so all
    // three see the same otp, countdown and enabled state.
    val otpVerifyViewModel: OTPVerifyRegisterViewModel = koinViewModel()
    val keyboardController = LocalSoftwareKeyboardController.current
    val sharedPreferenceManager: SharedPreferenceManager = koinInject()
    AuthFlowBack {
        Image(
            painter = painterResource(Res.drawable.app_logo_auth),
            contentDescription = "splash_logo",
            modifier = Modifier
                .padding(top = spaceBetweenFields)
                .width(148.dp)
                .height(31.dp),
        )
        Text(
            modifier = Modifier
                .padding(top = spaceBetweenFields),
            text = "OTP Verification",
            color = white,
            style = TextSize20().bold()
        )

        // The email shown here is read from preferences when the screen composes; it comes from
        // resetFlowEmail, not from the view model.
        Text(
            modifier = Modifier
                .padding(
                    top = 20.dp,
                    bottom = 17.dp
                ),
            text = "To verify your email address, please enter the OTP that is sent to your email address ending in " +
                sharedPreferenceManager.resetFlowEmail,
            color = hintTextColor,
            textAlign = TextAlign.Center,
            style = TextSize15()
        )

        TextAndAction(
            mAction = "Change Email Address",
            onClick = {
                coroutineScope.launch {
                    keyboardController?.hide()
                    newRoute(Screen.POPBackStack.route)
                }
            }
        )
        Spacer(modifier = Modifier.height(spaceBetweenFields20))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The field is controlled: it displays otpVerifyViewModel.otp and every edit is
            // written back there, so the typed code survives recomposition and is the value submit
            // checks.
            OtpTextField(
                otpText = otpVerifyViewModel.otp,
                otpCount = 4,
                onOtpTextChange = { value, otpCompleted ->
                    otpVerifyViewModel.otp = value
                },
            )
        }

        Spacer(modifier = Modifier.height(spaceBetweenFieldsDouble))
        MainButton(
            text = "Submit"
        ) {
            // The keyboard is hidden first. Verification runs only when checkIfValid returns true,
            // and the dashboard pop route is sent only from verifyOTPEmail's callback, so a failed
            // check leaves the user on this screen.
            coroutineScope.launch {
                keyboardController?.hide()
                if (otpVerifyViewModel.checkIfValid()) {
                    otpVerifyViewModel.verifyOTPEmail {
                        newRoute(DashboardSubScreen.POPBackStack.route)
                    }


                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))

        OtpResendText2(otpVerifyViewModel)

        Spacer(modifier = Modifier.height(30.dp))
        // Behaves like the change-email link: it hides the keyboard and sends the Screen pop
        // route, not the dashboard one used after a successful submit.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    coroutineScope.launch {
                        keyboardController?.hide()
                        newRoute(Screen.POPBackStack.route)
                    }
                },
            text = "Back",
            color = hintTextColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = TextSize13()
        )

        Spacer(modifier = Modifier.height(10.dp))
    }
    // Keyed on Unit, so the countdown starts once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        otpVerifyViewModel.startCountdown()
    }
}

@Preview
@Composable
private fun OTPScreenFlowPreview() {
}

@Composable
fun OtpResendText2(model: OTPVerifyRegisterViewModel) {
    // While resending is disabled, the label shows the remaining count; for example, a countdown
    // of 45 renders as "00:45 sec". Once isEnabled is true, it reads "Resend OTP".
    val text = if (model.isEnabled) {
        "Resend OTP"
    } else {
        "00:${model.countdown.toString().padStart(2, '0')} sec"
    }
    Text(
        modifier = Modifier
            .padding(15.dp)
            .clickable(enabled = model.isEnabled) {
                model.ResendOTPEmail()
            },
        text = text,
        color = redEC1313,
        style = TextSize14().semiBold(),
    )
}
