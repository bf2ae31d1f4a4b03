/*
 * Shows a modal sign-in prompt in Compose. A full-screen black backdrop surrounds a centered card
 * that holds an icon, a title, a short explanation and two stacked buttons. The composable keeps
 * no state of its own, so the caller's three callbacks decide what each tap does. None of the taps
 * hides the dialog by itself; it stays on screen until the caller stops composing it.
 */
package com.talreren.app.common.dialogue.loginDialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.talreren.app.common.buttonHeight
import com.talreren.app.common.roundedShapeForInput6
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_user_login_alert

import org.jetbrains.compose.resources.painterResource

/**
 * onDismiss runs on a system dismiss request and on a backdrop tap. onSignIn and onCreateACcount
 * run only from their buttons.
 */
@Composable
fun LoginDialog(
    onDismiss: () -> Unit,
    onSignIn: () -> Unit,
    onCreateACcount: () -> Unit
) {

    // The positional DialogProperties arguments turn on dismiss by back press and by outside
    // click, and turn off the platform default width. With that width off, the dialog window can
    // take the full width, so the fillMaxSize backdrop below can cover the screen instead of a
    // narrow default box.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(true, true, false)
    ) {

        // The opaque backdrop fills the dialog window, and a tap anywhere on it calls onDismiss.
        Box(
            Modifier.fillMaxSize().background(Color.Black).clickable {
                onDismiss.invoke()
            },
            contentAlignment = Alignment.Center
        ) {

            // The order of the modifiers sets the layout. The first padding leaves a 10dp margin
            // on each side, background and border are then drawn inside that margin with matching
            // 10dp corners, and the second padding insets the content by 20dp horizontally and
            // 40dp vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .background(color = black171717, RoundedCornerShape(10.dp))
                    .border(
                        1.dp,
                        black1F1F1F, RoundedCornerShape(10.dp)
                    ).padding(horizontal = 20.dp, vertical = 40.dp).clickable(
                        enabled = false,
                        onClick = {}
                    )
            ) {

                // The column centers each child horizontally and stacks the children from the top,
                // with fixed spacers setting the gaps of 20, 18, 23 and 10dp.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(Res.drawable.ic_user_login_alert), ""
                    )

                    Spacer(Modifier.height(20.dp))

                    Text(
                        "Sign in to your account",
                        color = white,
                        style = bold(TextSize18())
                    )

                    Spacer(Modifier.height(18.dp))

                    // The 20dp side padding narrows the line, so longer text wraps and stays
                    // centered under the title.
                    Text(
                        "Access your profile, membership, and settings",
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = hintTextColor,
                        textAlign = TextAlign.Center,
                        style = TextSize15()
                    )

                    Spacer(Modifier.height(23.dp))

                    // The button width is not fixed: it wraps its label plus 30dp on each side.
                    // Clip comes before background so the red fill follows the rounded shape. A
                    // null indication means taps show no ripple.
                    Box(
                        modifier = Modifier.height(buttonHeight).clip(roundedShapeForInput6)
                            .background(redEC1313).clickable(
                                interactionSource = null,
                                indication = null
                            ) {
                                onSignIn.invoke()
                            }
                    ) {

                        // The row fills the button's fixed height so the label sits vertically
                        // centered.
                        Row(
                            modifier = Modifier.fillMaxHeight(), Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {


                            Text(
                                "Sign In",
                                modifier = Modifier.padding(horizontal = 30.dp),
                                color = white,
                                style = bold(TextSize13())
                            )


                        }

                    }

                    Spacer(Modifier.height(10.dp))

                    // The secondary button shares the height and shape of Sign In but uses a dark
                    // fill and a white border at 11% alpha. Its label gets 35dp padding, so the
                    // two buttons end up different widths.
                    Box(
                        modifier = Modifier.height(buttonHeight).clip(roundedShapeForInput6)
                            .background(black171717)
                            .border(1.dp, white.copy(0.11f), roundedShapeForInput6).clickable(
                                interactionSource = null,
                                indication = null
                            ) {
                                // As with Sign In, the dialog stays open unless the caller removes
                                // it.
                                onCreateACcount.invoke()
                            }
                    ) {

                        Row(
                            modifier = Modifier.fillMaxHeight(), Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {


                            Text(
                                "Create Account",
                                modifier = Modifier.padding(horizontal = 35.dp),
                                color = white,
                                style = bold(TextSize13())
                            )


                        }

                    }


                }
            }
        }
    }
}
