/*
 * Draws a dark, rounded, bordered card with a bold heading and one contact line below it. The
 * contact line is built as an annotated string, so a muted label and a brighter value can sit in
 * one text node. All displayed text is fixed in the code.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.bold
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColorFAFAFA

@Composable
fun OtherWaysToReachUs(
    contactUsVM: ContactUsVM
) {
    var subject by remember { mutableStateOf("") }
    var touchWithUs by remember { mutableStateOf("") }

    // Background and border are applied before padding, so both cover the full rounded bounds. The
    // 25dp padding then insets only the content, which keeps the text clear of the border instead
    // of shrinking the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = black171717, shape = RoundedCornerShape(10.dp))
            .border(
                width = 1.dp,
                color = black1F1F1F,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(
                horizontal = 25.dp,
                vertical = 25.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Other Ways to Reach Us",
                style = TextSize15().bold(),
                color = textColorFAFAFA

            )
        }
        // Fixed 13dp gap between the heading row and the contact line.
        Spacer(modifier = Modifier.height(13.dp))
        // The label and the value are separate spans, so they can differ in colour and weight
        // while still wrapping together as one line.
        val synopsis = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = hintTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            ) {
                append("Email:")
            }
            // This space is outside both withStyle blocks, so it gets only the base style given to
            // the Text below.
            append(" ")
            withStyle(
                style = SpanStyle(
                    color = textColorFAFAFA,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                append("support@contact.example")
            }
        }
        // Span styles are merged over the base style wherever they apply. The label therefore
        // renders in normal weight and the value in medium weight, and only the unstyled space
        // keeps the bold base weight.
        androidx.compose.material.Text(
            text = synopsis,
            style = TextSize13().bold()
        )
    }
}
