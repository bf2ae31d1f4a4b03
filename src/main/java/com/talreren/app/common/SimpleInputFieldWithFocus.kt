/*
 * The search screen's text field: the shared dark input with a leading icon, focused through the
 * caller's FocusRequester.
 */
package com.talreren.app.common

import androidx.compose.foundation.Image
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.talreren.app.theme.inputBorderColorActive
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Unlike the shared input fields, the border here stays in the active colour whatever the focus or
 * content, and no error line is drawn; the caller owns the text and gets each edit through
 * defineCallBack.
 */
@Composable
fun SimpleInputFieldWithFocus(
    fieldValue: String,
    placeHolder: String,
    isReadOnly: Boolean,
    leadingIcon: DrawableResource,
    defineCallBack: (String) -> Unit,
    focusRequester: FocusRequester
) {
    // The focusRequester modifier ties this field to the caller's requester, so focus can be
    // requested only after this TextField has been composed.
    TextField(
        value = fieldValue,
        onValueChange = defineCallBack,
        modifier = inPutFieldModifier(inputBorderColorActive).focusRequester(focusRequester),
        textStyle = InputFieldTextStyle(),
        placeholder = { commonHintField(placeHolder) },
        leadingIcon = { Image(painterResource(leadingIcon), contentDescription = "") },
        readOnly = isReadOnly,
        singleLine = true,
        shape = roundedShapeForInput6,
        colors = defaultTextFieldColors(),
    )
}
