/*
 * Builds a one-time-code entry row and a resend prompt with a countdown. OtpTextField keeps no
 * text of its own: the caller owns otpText and must pass back the value it receives through
 * onOtpTextChange, and each digit box re-reads that string by index through CharView.
 * ResendCodeButton has no timer state either. It relies on the caller's ResendButtonInterface to
 * lower countdown and to flip isEnabled, so the countdown only moves while the caller keeps
 * updating those values.
 */
package com.talreren.app.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.talreren.app.theme.FustatFontFamily
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.TextSize24
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.inputTextColor
import com.talreren.app.theme.primaryColor

import kotlinx.coroutines.delay

/**
 * Shows one BasicTextField whose decoration draws otpCount boxes instead of the raw text. The
 * Boolean sent to onOtpTextChange is true only when the code is exactly otpCount characters long.
 */
@Composable
fun OtpTextField(
    otpText: String,
    otpCount: Int = 6,
    onOtpTextChange: (String, Boolean) -> Unit){
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center) {
        // Width is capped at otpCount times 80 dp, so six digits allow at most 480 dp.
        Row(
            modifier = Modifier.widthIn(max = (otpCount * 80).dp).height(height = buttonHeight),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicTextField(
                modifier = Modifier.fillMaxHeight().align(Alignment.CenterVertically),
                value = TextFieldValue(otpText, selection = TextRange(otpText.length)),
                onValueChange = {
                    if (it.text.length <= otpCount) {
                        onOtpTextChange.invoke(it.text, it.text.length == otpCount)
                    }
                },
                decorationBox = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Every box gets an equal weight and a fixed aspect ratio, and
                        // buttonHeight caps both its width and its height.
                        repeat(otpCount) { index ->
                            CharView(
                                index = index,
                                text = otpText,
                                modifier =
                                Modifier.weight(1f).aspectRatio(1.7941177f)
                                    .sizeIn(maxWidth = buttonHeight, maxHeight = buttonHeight)
                            )
                            // A spacer also follows the last box, so the row holds otpCount
                            // spacers.
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                )
            )
        }
    }
}

@Composable
private fun CharView(
    index: Int,
    text: String,
    modifier: Modifier
) {
    // Positions at or past the entered length show an empty box; with text "12" and six boxes,
    // indexes 2 to 5 are blank.
    val char = when {
        index == text.length -> ""
        index > text.length -> ""
        else -> text[index].toString()
    }
    // The border uses the active color for every box, whether it is filled or empty.
    Box(
        modifier = modifier
            .background(inputFieldBackColor, roundedShape10)
            .border(BorderStroke(1.dp, inputBorderColorActive), roundedShape10),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = char,
            modifier = Modifier,
            style = TextSize24(),
            color = inputTextColor,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ResendCodeButton(
    countdown: Int,
    isEnabled: Boolean,
    resendButtonInterface: ResendButtonInterface) {
    // The effect restarts whenever countdown changes. Above zero it waits one second and asks the
    // caller to subtract 1, and that new value starts the next tick; for example, 30 becomes 29
    // after a second. At zero it enables the button. If the caller leaves countdown unchanged, the
    // ticking stops.
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1000)
            resendButtonInterface.reduceTimeBy(1)
        } else {
            resendButtonInterface.updateEnabledState(true)
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The disabled label shows the remaining seconds in a span tagged "Timer" with its own
            // font and size.
            val annotatedTextDisabled = buildAnnotatedString {
                append("Resend Code In : ")
                pushStringAnnotation(tag = "Timer", annotation = "")
                withStyle(
                    style = SpanStyle(
                        fontFamily = FustatFontFamily(),
                        fontSize = TextSize18().fontSize,
                        fontWeight = FontWeight.Normal
                    ).copy()
                ) {
                    append("$countdown")
                }
            }
            // The enabled label puts the question in blackColor2E and lets "Resend OTP" take the
            // Text color set below.
            val annotatedText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = blackColor2E,
                    )
                ) {
                    append("Didn’t receive the code? ")
                }
                append(" ")
                append("Resend OTP")
            }
            // The clickable is off while isEnabled is false, so taps during the countdown do
            // nothing. A tap disables the button before calling resendClicked.
            Text(
                text = if (isEnabled) annotatedText else annotatedTextDisabled,
                modifier = Modifier.clickable(
                    interactionSource = null,
                    indication = null,
                    enabled = isEnabled,
                    onClick = {
                        resendButtonInterface.updateEnabledState(false)
                        resendButtonInterface.resendClicked()
                    },
                ),
                color = if (isEnabled) primaryColor else inputBorderColorNotActive,
                style = TextSize14(),
                textAlign = TextAlign.Center
            )
        }
    }
}
