/*
 * Shows a bottom sheet where the user types a six-digit code sent to their phone. The code lives
 * in remembered state that the OtpTextField updates on each change. BaseBottomSheet supplies the
 * frame and close button, and the close action is forwarded to the caller's closeSheet. The sheet
 * also offers a link to change the number, a resend timer and a Submit button that calls the
 * caller's moveNextScreen.
 */
package com.talreren.app.common.bottomSheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.talreren.app.common.OtpTextField
import com.talreren.app.common.ResendButtonInterface
import com.talreren.app.common.MainButton
import com.talreren.app.common.ResendCodeButton
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.bold
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.spaceBetweenFields

@Composable
fun OTPSheet(commonInterface: BottomSheetCommonInterface) {
    // Remembered so the typed code survives recomposition; it starts empty, and every edit writes
    // back here, which redraws the field with the new text.
    var otp by remember { mutableStateOf("") }

    BaseBottomSheet(showCloseButton = true,
                    title = "OTP Verification",
                    subTitle = "",
                    commonInterface = object : BottomSheetCommonInterface {
                        // Only closeSheet is overridden, so every other BottomSheetCommonInterface
                        // member keeps its default body.
                        override fun closeSheet() {
                            commonInterface.closeSheet()
                        }
                    }, content = {
            Column(modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The two newlines leave a blank line above the number, and the styled span draws
                // the number at Black weight.
                Text(text = buildAnnotatedString {
                    append("Enter the OTP sent to your mobile number ")
                    append('\n')
                    append('\n')
                    withStyle(SpanStyle(color = blackColor2E, fontWeight = FontWeight.Black)) {
                        append("+971 23 456 789")
                        append('\n')
                    }
                }, color = blackColor2E, textAlign = TextAlign.Center, style = TextSize14())
                Spacer(modifier = Modifier.height(5.dp))
                // Tapping this link calls the same closeSheet as the close button, so changing the
                // number means going back to the caller.
                Text(text = "Change mobile number", modifier = Modifier.onClicked(commonInterface::closeSheet), color = primaryColor, textAlign = TextAlign.Center, style = bold(TextSize14()))
                Spacer(modifier = Modifier.height(15.dp))
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // otpCount fixes the number of digit boxes at 6; only the new text from the
                    // callback is stored, and its second argument is ignored.
                    OtpTextField(otpText = otp, otpCount = 6, onOtpTextChange = { value, _ ->
                        otp = value
                    })
                }
                // These two spacers stack, giving a gap of spaceBetweenFields plus 10.dp.
                Spacer(modifier = Modifier.height(spaceBetweenFields))
                Spacer(modifier = Modifier.height(10.dp))
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    ResendCodeButton(countdown = 5, false, object : ResendButtonInterface {
                        override fun reduceTimeBy(seconds: Int) {
                        }

                        override fun resendClicked() {

                        }

                        override fun updateEnabledState(enabled: Boolean) {
                        }
                    })
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The sheet moves on through the caller's moveNextScreen whenever MainButton fires
                // onClick.
                MainButton(text = "Submit", onClick = { commonInterface.moveNextScreen() })
            }
        })
}

@Composable
fun OTPSheetPreview() {
    // An object with no overrides compiles only because every BottomSheetCommonInterface member
    // has a default body.
    OTPSheet(object : BottomSheetCommonInterface {})
}
