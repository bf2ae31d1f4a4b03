/*
 * Builds a form screen for a new service request. It shows a scrolling stack of headed fields for
 * category, location, preferred date and free-text details, followed by an upload row, with a
 * submit button fixed beneath them. Each field is wrapped in InputWithHeading, which puts a
 * heading above the field passed in as content. Submitting hides the soft keyboard and then passes
 * the home screen route to the caller's dashboardRoutes callback. The screen keeps no state of its
 * own apart from the scroll position.
 */
package com.talreren.app.mainScreen.subScreens.addNewRequest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.talreren.app.common.ClickableSimpleFieldWithOutIcon
import com.talreren.app.common.MainButton
import com.talreren.app.common.descriptionField
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.black
import com.talreren.app.theme.black3F3F3F
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.red00
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_calender
import rennodor.composeapp.generated.resources.ic_cloude_upload
import rennodor.composeapp.generated.resources.ic_down
import rennodor.composeapp.generated.resources.ic_location_request

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Navigation is left to the caller: this composable only sends a route string through
 * dashboardRoutes and never touches a navigation controller itself.
 */
@Composable
fun AddNewRequestFlow(
    dashboardRoutes: (String) -> Unit,
) {
    // Read once per composition; the value can be null, which is why the submit handler uses ?.
    // when hiding the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // imePadding shrinks this outer column while the keyboard is open, so the weighted scroll area
    // gives up height and the submit button stays above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(black)
            .imePadding()
            .padding(horizontal = 12.dp, vertical = spaceBetweenFields),
    ) {
            // weight(1f) gives this column all the height that the spacer and button leave over.
            // That bounded height is what lets verticalScroll scroll the fields while the button
            // stays pinned at the bottom. Without the weight, the column would take its full
            // content height and could push the button off screen.
            Column(
                verticalArrangement = Arrangement.spacedBy(spaceBetweenFields),
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
            ) {
                // With isRequired false, the heading is drawn as plain text with no red asterisk.
                InputWithHeading(
                    heading = "Choose Category",
                    isRequired = false,
                ) {
                    ClickableSimpleFieldWithOutIcon(
                        value = "",
                        placeholder = "Select Category",
                        icon = Res.drawable.ic_down,
                        onCrossClick = {

                        },
                        onClick = {

                        }
                    )
                }
                InputWithHeading(
                    heading = "Location",
                    isRequired = false,
                ) {
                    ClickableSimpleFieldWithOutIcon(
                        value = "",
                        placeholder = "Select Location",
                        icon = Res.drawable.ic_location_request,
                        onCrossClick = {

                        },
                        onClick = {

                        }
                    )
                }
                InputWithHeading(
                    heading = "Preferred Date",
                    isRequired = false,
                ) {
                    ClickableSimpleFieldWithOutIcon(
                        placeholder = "Select Date",
                        value = "",
                        icon = Res.drawable.ic_calender,
                        onCrossClick = {

                        },
                        onClick = {

                        },
                    )
                }
                InputWithHeading(
                    heading = "Want To Share Important Information/Details?",
                    isRequired = false,
                ) {
                    // A fixed 120dp height gives a multi-line box.
                    descriptionField(
                        value = "",
                        height = 120.dp,
                        hint = "Provide Details",
                        onValueChange = {

                        }
                    )
                }

                // The upload row and its caption use a tighter 10dp gap than the
                // spaceBetweenFields gap between the form sections, so the two read as one group.
                Column (
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    ClickableSimpleFieldWithOutIcon(
                        value = "",
                        placeholder = "Upload Photos or Videos",
                        icon = Res.drawable.ic_cloude_upload,
                        onCrossClick = {

                        },
                        iconColor = primaryColor,
                        onClick = {

                        },
                    )

                    // The caption colour is dimmed to 70% alpha so it reads as secondary text
                    // beneath the upload field.
                    Text(
                        text = "Upload files (image,video,PDF)",
                        style = TextSize12(),
                        color = black3F3F3F.copy(alpha = .7f),
                    )

                }

            }

            // Keeps a gap between the end of the scroll area and the button. It sits outside the
            // scroll area, so it never scrolls away.
            Spacer(modifier = Modifier.height(spaceBetweenFields))

            // The keyboard is hidden first, then the home route is sent, so the keyboard is
            // dismissed before the screen changes.
            MainButton(
                text = "Submit Service Request",
                onClick = {
                    keyboardController?.hide()
                    dashboardRoutes(DashboardSubScreen.HomeScreen.route)
                }
            )

    }
}

/**
 * The preview passes an empty lambda, so tapping submit in the preview hides the keyboard and does
 * nothing else.
 */
@Preview
@Composable
fun AddNewRequestFlowPreview() {
    AddNewRequestFlow {}
}

/**
 * The content lambda runs in the ColumnScope of the same column as the heading, so fields can use
 * column modifiers. The 10dp spacedBy gap applies between the heading and every child that content
 * emits.
 */
@Composable
fun InputWithHeading(
    heading: String,
    isRequired: Boolean = false,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // For example, heading "Location" with isRequired true gives "Location *", where only the
        // asterisk is red. With isRequired false the heading text is used unchanged.
        val headingText = buildAnnotatedString {
            append(heading)
            if (isRequired) {
                append(" ")
                withStyle(
                    SpanStyle(
                        color = red00
                    )
                ) {
                    append("*")
                }
            }
        }
        // The heading fills the full width and is start-aligned, so it lines up with the left edge
        // of the field below it.
        Text(
            text = headingText,
            modifier = Modifier
                .fillMaxWidth(),
            color = white,
            textAlign = TextAlign.Start,
            style = Medium(TextSize13())
        )

        // Called after the heading, so whatever is passed in always appears beneath it.
        content()
    }
}
