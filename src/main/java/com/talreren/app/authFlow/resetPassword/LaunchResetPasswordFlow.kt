/*
 * Builds the reset-password screen inside AuthFlowBack: a logo, a heading, one email field, a
 * single line of validation text, a submit button and a link back to login. Input and error state
 * live on the ResetPasswordVM obtained from Koin, so the field, the error row and the dialog all
 * read and write the same fields. Submitting runs isFormValid first, and only then calls
 * callResetAPI with the given userType; the callback passed to it turns on showDialog. The
 * confirmation dialog is composed outside AuthFlowBack, and every way of closing it clears
 * showDialog and asks mainNewRote to pop the back stack.
 */
package com.talreren.app.authFlow.resetPassword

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.authFlow.staff.login.LaunchStaffLoginScreen
import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.MainButton
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

/**
 * userType is passed unchanged to callResetAPI. mainNewRote receives route strings, and in this
 * screen it is always given Screen.POPBackStack.route to leave.
 */
@Composable
fun LaunchResetPasswordFlow(
    userType: UserType,
    mainNewRote: (String) -> Unit,
) {
    // Koin supplies the view model, so its email and error fields outlive recompositions of this
    // function instead of being reset each time it runs.
    val resetPasswordVM = koinViewModel<ResetPasswordVM>()
    // Used only by the Back to Login link, to clear the logged-in flag before navigating away.
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()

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
            text = "Reset your password",
            modifier = Modifier.padding(top = spaceBetweenFields),
            color = white,
            style = bold(TextSize20()),
        )

        Text(
            text = "Enter your  email address and we’ll send you\nan email with a link to reset your password.",
            modifier = Modifier.padding(top = 10.dp, bottom = 17.dp),
            color = hintTextColor,
            textAlign = TextAlign.Center,
            style = TextSize15(),
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(spaceBetweenFields),
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            InputWithHeading(heading = "Email") {
                // The value is read straight from resetPasswordVM.email, so the field always shows what
                // the view model holds. The change handler is remembered per resetPasswordVM, so the same
                // lambda instance is passed on every recomposition.
                EmailInputFieldWithOutIcon(
                    value = resetPasswordVM.email,
                    isValueNotMandatory = true,
                    hint = "Enter your email",
                    error = resetPasswordVM.emailError,
                    onValueChange = remember(resetPasswordVM) {
                        {
                            resetPasswordVM.email = it
                            // The email error is dropped as soon as the user edits, so a stale
                            // message disappears while they type. Checking for null first avoids
                            // writing the field when it is already clear.
                            if (resetPasswordVM.emailError != null) {
                                resetPasswordVM.emailError = null
                            }
                        }
                    }
                )
            }

            // Shows the first pending validation error, in a fixed order
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The branches are checked top to bottom and only the first non-null error is
                // shown. For example, with both emailError and passwordError set, only the email
                // message appears until emailError is cleared.
                if (resetPasswordVM.nameError != null) {
                    Text(
                        text = resetPasswordVM.nameError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = semiBold(TextSize11()),
                        color = Color(0xFFF50909)
                    )
                } else if (resetPasswordVM.usernameError != null) {
                    Text(
                        text = resetPasswordVM.usernameError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = semiBold(TextSize11()),
                        color = Color(0xFFF50909)
                    )
                } else if (resetPasswordVM.emailError != null) {
                    Text(
                        text = resetPasswordVM.emailError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = semiBold(TextSize11()),
                        color = Color(0xFFF50909)
                    )
                } else if (resetPasswordVM.passwordError != null) {
                    // Unlike the three branches above, this branch and the next one use TextSize11
                    // without semiBold.
                    Text(
                        text = resetPasswordVM.passwordError.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = TextSize11(),
                        color = Color(0xFFF50909)
                    )
                } else if (resetPasswordVM.invalidCredential != null) {
                    Text(
                        text = resetPasswordVM.invalidCredential.toString(),
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = TextSize11(),
                        color = Color(0xFFF50909)
                    )
                } else {
                    // An empty Text with the same padding and weight still takes up a line, so the
                    // row keeps its height whether or not an error is shown, and the button below
                    // does not shift.
                    Text(
                        text = "",
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        style = semiBold(TextSize11()),
                        color = Color(0xFFF50909)
                    )
                }
            }

            MainButton(
                text = "Email my reset link",
                onClick = remember(resetPasswordVM, userType) {
                    {
                        // callResetAPI runs only when isFormValid returns true; otherwise the tap
                        // does nothing here. The remembered lambda is rebuilt only if resetPasswordVM or
                        // userType changes.
                        if (resetPasswordVM.isFormValid()) {
                            resetPasswordVM.callResetAPI(userType) {
                                // Setting this flag is what makes the confirmation dialog at the
                                // end of the function compose.
                                resetPasswordVM.showDialog = true
                            }
                        }
                    }
                }
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(15.dp))

                // interactionSource and indication are both null, so tapping the link shows no
                // ripple.
                Text(
                    text = "Back to Login",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = remember(sharedPreferenceManager, mainNewRote) {
                                {
                                    // The logged-in flag is cleared before navigating. mainNewRote
                                    // is then given the pop-back-stack route, not a login route.
                                    sharedPreferenceManager.setLoggedIn(false)
                                    mainNewRote(Screen.POPBackStack.route)
                                }
                            }
                        ),
                    color = hintTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = TextSize13()
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
    // This is composed after AuthFlowBack, so the dialog sits outside that container and exists
    // only while showDialog is true.
    if (resetPasswordVM.showDialog) {
        AlertMessageDialog2(
            subTitle = "Successfully sent the request",
            positiveText = "Ok",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                // All three callbacks do the same thing. showDialog is cleared first so the dialog
                // leaves composition, then the screen is popped, so any way of dismissing the
                // dialog returns to the previous screen.
                override fun closeSheet() {
                    resetPasswordVM.showDialog = false
                    mainNewRote(Screen.POPBackStack.route)
                }

                override fun moveNextScreen() {
                    resetPasswordVM.showDialog = false
                    mainNewRote(Screen.POPBackStack.route)
                }

                override fun moveBackScreen() {
                    resetPasswordVM.showDialog = false
                    mainNewRote(Screen.POPBackStack.route)
                }

            },
        )
    }

}

/**
 * The preview renders LaunchStaffLoginScreen with an empty onFinish, not LaunchResetPasswordFlow.
 */
@Preview
@Composable
private fun LaunchRegisterFlowPreview() {
    LaunchStaffLoginScreen(
        newRoute = {})
}
