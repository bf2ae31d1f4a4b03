/*
 * Small pieces of the sign-in screens: a line of grey text followed by a tappable red action
 * ("Don't have an account? Create one"), and the dialog that lists the password rules (the ones
 * String.isValidPassword checks) after a rejected password.
 */
package com.talreren.app.authFlow.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.talreren.app.common.MainButton
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.white
import com.talreren.app.theme.black171717
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313

@Composable
fun TextAndAction(mText: String = "", mAction: String, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        if (mText.isNotEmpty()) Text(mText, color = hintTextColor, style = TextSize14())
        Text(mAction, modifier = Modifier.clickable { onClick() }, color = redEC1313, style = TextSize14().bold())
    }
}

private val passwordRules = listOf(
    "At least 8 characters",
    "One uppercase letter (A-Z)",
    "One lowercase letter (a-z)",
    "One number (0-9)",
    "One special character (!@#\$%^&*)",
)

/** [onDismiss] on an outside tap or back, [onClick] on the OK button; both leave closing to the caller. */
@Composable
fun PasswordValidationDialog(onDismiss: () -> Unit, onClick: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(16.dp)).padding(20.dp)
        ) {
            Text("Password requirements", color = white, style = TextSize18().bold())
            Spacer(Modifier.height(12.dp))
            passwordRules.forEach {
                Text("\u2022 $it", modifier = Modifier.padding(vertical = 2.dp), color = hintTextColor, style = TextSize14())
            }
            Spacer(Modifier.height(20.dp))
            MainButton(text = "OK", onClick = onClick)
        }
    }
}
