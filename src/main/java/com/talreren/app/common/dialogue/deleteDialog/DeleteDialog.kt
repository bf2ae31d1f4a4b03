/*
 * Shows a full-screen modal that asks the user to confirm deleting their account, collects an
 * optional free-text reason, and reports the choice through two callbacks. Back press, tapping the
 * dimmed backdrop, the close icon and the Cancel button all call onDismiss, while only Proceed
 * calls onDone. The reason text is not held in local state: it is read from and written to the
 * reason property of an AccountScreenViewModel resolved through Koin, so other code holding that
 * same view model instance can read what was typed. The dialog performs no deletion itself.
 */
package com.talreren.app.common.dialogue.deleteDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.talreren.app.common.MainButton
import com.talreren.app.common.MainButtonOutline
import com.talreren.app.common.descriptionField
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenViewModel
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_close_dialog
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The dialog keeps no visibility flag of its own and stays on screen for as long as the caller
 * keeps it in composition, so both onDismiss and onDone must make the caller stop calling
 * DeleteDialog.
 */
@Composable
fun DeleteDialog(
    onDismiss: () -> Unit,
    onDone: () -> Unit
) {
    // The view model comes from the current Koin view model scope rather than being passed in, and
    // nothing here clears reason, so a reason typed before a dismissal is still shown the next
    // time the dialog opens in that scope.
    val accountScreenViewModel: AccountScreenViewModel = koinViewModel()
    // With usePlatformDefaultWidth off, the dialog window can span the full screen width, which
    // the fillMaxSize backdrop below needs in order to cover the whole screen.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = { onDismiss() },
    ) {


        // Because the content fills the window, this 80% black layer is what the user sees as the
        // area outside the card, and tapping it calls onDismiss in the same way as tapping outside
        // a normal dialog.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = .8f))
                .clickable(enabled = true) { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(black171717)
                    .border(1.dp, black1F1F1F)
                    .padding(bottom = 30.dp)
                    // swallows taps so they don't reach the dismissing backdrop
                    .clickable(enabled = false) { },

                contentAlignment = Alignment.TopStart
            ) {
                // Vertical scrolling lets the header, reason field, terms and buttons stay
                // reachable when their combined height exceeds the space the card is given.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val gradient: Brush =
                        Brush.verticalGradient(listOf(Color(0xFF2C1717), Color(0xFF201818)))
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .background(gradient)
                            .border(1.dp, black1F1F1F)
                            .padding(horizontal = 15.dp)
                            .padding(top = 20.dp, bottom = 25.dp),
                        contentAlignment = Alignment.TopStart
                    ) {


                        // Setting both interactionSource and indication to null removes the ripple
                        // from the close icon. TopEnd alignment places the icon in the header's
                        // corner, inside its 15dp side padding and 20dp top padding.
                        Image(
                            painter = painterResource(Res.drawable.ic_close_dialog),
                            contentDescription = "close",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .clickable(interactionSource = null, indication = null) { onDismiss() }
                        )

                        // The title column starts 20dp below the header's own 20dp top padding,
                        // and the 15dp spacer adds to that, so the title sits 55dp below the top
                        // of the header, leaving room for the close icon above it.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(15.dp))

                            // Text Description
                            Text(
                                text = "Are you sure need to Delete Account?",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 30.dp),
                                color = white,
                                textAlign = TextAlign.Center,
                                lineHeight = 25.sp,
                                style = bold(TextSize18())
                            )
                        }

                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                        horizontalAlignment = Alignment.Start,

                        ) {
                        Text(
                            text = "If there is any reason",
                            color = textColorFAFAFA,
                            style = Medium(TextSize13())
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // The field is bound in both directions: it displays
                        // accountScreenViewModel.reason, and every edit writes the new text
                        // straight back to that property, so the view model always holds the
                        // latest input.
                        descriptionField(
                            "Enter here...",
                            accountScreenViewModel.reason,
                            onValueChange = {
                                accountScreenViewModel.reason = it
                            },
                            height = 115.dp
                        )
                    }
                    Spacer(modifier = Modifier.height(25.dp))
                    // The order of modifiers matters here. The 20dp outer padding comes before the
                    // background, so the box is inset from the card edges. Background and border
                    // share the same 10dp rounded shape, so their corners line up. The final 15dp
                    // padding comes after the border, so the text sits inside the outlined area.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .background(
                                color = strokeColor262626.copy(alpha = .5f),
                                RoundedCornerShape(10.dp)
                            )
                            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
                            .padding(15.dp),
                        horizontalAlignment = Alignment.Start
                    ) {


                        Text(
                            text = "Terms & Conditions",
                            color = hintTextColor,
                            style = TextSize12(),
                        )
                        Spacer(modifier = Modifier.height(7.dp))
                        Text(
                            text = "By clicking I Agree you are agreening RennoDor T&C and Privacy Policy.",
                            color = textColorFAFAFA,
                            lineHeight = 18.sp,
                            style = Medium(TextSize13())
                        )
                    }

                    Spacer(modifier = Modifier.height(30.dp))

                    // Both buttons are wrapped in equal-weight boxes with zero base width, so they
                    // split the width that remains after padding and spacing. For example, on a
                    // 360dp-wide card: 360 − 40 (padding) − 10 (spacing) = 310dp, which gives each
                    // button 155dp.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(Modifier.width(0.dp).weight(1f), contentAlignment = Alignment.TopStart) {
                            MainButtonOutline(
                                text = "Cancel",

                                onClick = {
                                    onDismiss()
                                }
                            )
                        }

                        // Proceed only calls onDone. It neither closes the dialog nor reads the
                        // reason itself, so the caller has to do both.
                        Box(Modifier.width(0.dp).weight(1f), contentAlignment = Alignment.TopStart) {
                            MainButton(
                                text = "Proceed",
                                onClick = {
                                    onDone()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

}
