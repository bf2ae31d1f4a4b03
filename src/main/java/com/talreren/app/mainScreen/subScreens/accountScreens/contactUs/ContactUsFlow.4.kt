/*
 * Renders a contact-support card in Compose whose subject and message text and error messages all
 * live on the ContactUsVM passed in. Each input shows the view model's current value, and its
 * change callback stores the new text back and clears that field's error. The row under the inputs
 * shows at most one message: the subject error first, then the message error, then
 * invalidCredential. Tapping the send row submits only when isFormValid returns true, and the
 * dialog flag is set only from the submit callback.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.descriptionField
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.Medium
import com.talreren.app.theme.bold
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_frequently_asked_questions
import rennodor.composeapp.generated.resources.ic_send_message
import org.jetbrains.compose.resources.painterResource

// Contact support panel: the heading, the subject and message inputs,
// the validation message row and the send button.
@Composable
fun ContactSupport(
    contactUsVM: ContactUsVM
) {


    val specialCharExclude = remember { mutableStateOf("") }

    // Card container
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, shape = RoundedCornerShape(10.dp))
            .padding(vertical = 25.dp, horizontal = 25.dp)

    ) {
        // Header Row


        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            Image(
                painter = painterResource(Res.drawable.ic_frequently_asked_questions),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = "Contact Support",
                color = textColorFAFAFA,
                style = TextSize15().bold(),
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "Can't find what you're looking for? Send us a message and we'll get back to you within 48 hours.",
            color = hintTextColor,
            style = TextSize13(),
            lineHeight = 19.sp

        )
        Spacer(modifier = Modifier.height(20.dp))

        InputWithHeading(
            heading = "Subject"
        ) {
        // The field displays whatever contactUsVM.subject holds, so typed text appears only
        // because onValueChange writes it back; the error passed in also drives the field's own
        // error styling.
        SimpleInputFieldWithOutIcon(
            contactUsVM.subject,
            hint = "What do you need help with?",
            error = contactUsVM.subjectError,
            onValueChange = { s ->
                contactUsVM.subject = s
                if (contactUsVM.subjectError != null) {
                    // Clearing the error on the first keystroke removes it from the error row
                    // below, so that row falls through to the next message in priority order, or
                    // to the blank line.
                    contactUsVM.subjectError = null
                }

            }

        )
        }

        Spacer(modifier = Modifier.height(15.dp))

        InputWithHeading(
            heading = "Message"
        ) {
            // The prompt text goes in as title, touchWithUs is passed positionally as the current
            // value, and height sets the field to 120dp.
            descriptionField(
                hint = "Describe your issue or question in detail...",
                contactUsVM.touchWithUs,
                height = 120.dp,
                error = contactUsVM.touchWithUsError,

                onValueChange = { s ->
                    contactUsVM.touchWithUs = s
                    if (contactUsVM.touchWithUsError != null) {
                        // Same pattern as the subject field: once this error is cleared, the row
                        // below can show invalidCredential if it is set, or stay blank.
                        contactUsVM.touchWithUsError = null
                    }

                })
        }
        Spacer(modifier = Modifier.height(10.dp))

        // Only one branch renders, so with both field errors set, for example after an empty
        // submit, the user sees the subject error until they type in the subject, and then the
        // message error.
        Row(

            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {


            // Show the first validation error, if any
            if (contactUsVM.subjectError != null) {
                // The weight of 1f makes the text take the row's full width, so long messages wrap
                // instead of overflowing.
                Text(
                    text = contactUsVM.subjectError.toString(),
                    style = TextSize11().semiBold(),
                    color = Color(0xFFF50909),
                    modifier = Modifier
                        .padding(
                            start = 1.dp, top = 4.dp
                        )
                        .weight(1f)
                )
            } else if (contactUsVM.touchWithUsError != null) {
                Text(
                    text = contactUsVM.touchWithUsError.toString(),
                    style = TextSize11().semiBold(),
                    color = Color(0xFFF50909),
                    modifier = Modifier
                        .padding(start = 1.dp, top = 4.dp)
                        .weight(1f)
                )
            } else if (contactUsVM.invalidCredential != null) {
                // This branch uses plain TextSize11 without semiBold, so it renders lighter than
                // the two field errors.
                Text(
                    text = contactUsVM.invalidCredential.toString(),
                    style = TextSize11(),
                    color = Color(0xFFF50909),
                    modifier = Modifier
                        .padding(start = 1.dp, top = 4.dp)
                        .weight(1f)
                )
            } else {
                // An empty Text still measures one line tall, so the space between the inputs and
                // the send button stays the same whether or not an error is showing.
                Text(
                    text = "",
                    style = TextSize11().semiBold(),
                    color = Color(0xFFF50909),
                    modifier = Modifier
                        .padding(start = 1.dp, top = 4.dp)
                        .weight(1f)
                )
            }



        }
        Spacer(modifier = Modifier.height(10.dp))

        // Send Button
        Row(
            modifier = Modifier
                .clickable {
                        // When isFormValid returns false, nothing is submitted and no dialog
                        // opens; any message shown comes from the error properties read above.
                        if (contactUsVM.isFormValid()) {
                            contactUsVM.callSubmitForm {
                                    // showDialog becomes true only when callSubmitForm invokes
                                    // this callback, so the dialog depends on the submit path
                                    // reaching it, not on the tap alone.
                                    contactUsVM.showDialog = true
                            }
                        }
                }
                .height(36.dp)

                .background(redEC1313, RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_send_message),
                contentDescription = "tick",

                )

            Spacer(modifier = Modifier.width(10.dp))
            // This is written out with its full name because the file's imported Text comes from
            // material3, while this label uses the Material Text.
            androidx.compose.material.Text(text = "Send Message",style = TextSize13().Medium(), color = white)
        }

    }
}
