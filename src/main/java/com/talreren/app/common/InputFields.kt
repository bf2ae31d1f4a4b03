/*
 * The app's shared input fields: dark rounded TextFields with a hint, an error line under the
 * field and a border that lights up while focused or filled. Also the small pieces the search
 * fields of CountrySelectionSheet and the chat box build on (modifier, text style, colours, hint,
 * clear button), the clickable read-only field used by the date/time pickers, and the timer
 * contract of ResendCodeButton.
 */
package com.talreren.app.common

import android.app.TimePickerDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.inputTextColor
import com.talreren.app.theme.redEC1313
import kotlinx.datetime.LocalTime
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** Full width, dark fill, 1dp border in [currentColor], 6dp corners. */
fun inPutFieldModifier(currentColor: Color): Modifier =
    Modifier.fillMaxWidth().clip(roundedShapeForInput6).background(inputFieldBackColor, roundedShapeForInput6)
        .border(1.dp, currentColor, roundedShapeForInput6)

@Composable
fun InputFieldTextStyle(): TextStyle = TextSize14().copy(color = inputTextColor)

@Composable
fun commonHintField(hint: String) {
    Text(hint, color = hintTextColor, style = TextSize14())
}

@Composable
fun defaultTextFieldColors(): TextFieldColors = TextFieldDefaults.textFieldColors(
    textColor = inputTextColor,
    backgroundColor = Color.Transparent,
    cursorColor = inputTextColor,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    errorIndicatorColor = Color.Transparent,
)

/** A clear (x) icon that empties the field through its own onValueChange. */
@Composable
fun inputFieldClear(onValueChange: (String) -> Unit) {
    Icon(Icons.Filled.Clear, contentDescription = "Clear", tint = hintTextColor,
        modifier = Modifier.clickable { onValueChange("") })
}

@Composable
fun inputFieldClearNew(onValueChange: (String) -> Unit) {
    Icon(Icons.Filled.Clear, contentDescription = "Clear", tint = hintTextColor,
        modifier = Modifier.size(18.dp).clickable { onValueChange("") })
}

/** The field's error text under it, in red, only when there is one. */
@Composable
private fun InputError(error: String?) {
    if (error != null)
        Text(error, modifier = Modifier.padding(top = 4.dp), color = redEC1313, style = TextSize11())
}

/**
 * The one text field the others are made of. The border is active while focused or filled, and
 * red while [error] is set.
 */
@Composable
private fun BaseInputField(
    value: String,
    hint: String,
    error: String?,
    keyboardType: KeyboardType = KeyboardType.Text,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    height: Dp? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
    onValueChange: (String) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val borderColor = when {
        error != null -> redEC1313
        isFocused || value.isNotEmpty() -> inputBorderColorActive
        else -> inputBorderColorNotActive
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = inPutFieldModifier(borderColor).then(if (height != null) Modifier.height(height) else Modifier),
            textStyle = InputFieldTextStyle(),
            placeholder = { commonHintField(hint) },
            trailingIcon = trailingIcon,
            readOnly = readOnly,
            singleLine = singleLine,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            shape = roundedShapeForInput6,
            colors = defaultTextFieldColors(),
        )
        InputError(error)
    }
}

@Composable
fun SimpleInputFieldWithOutIcon(
    value: String,
    hint: String = "",
    error: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit
) = BaseInputField(value, hint, error, keyboardType, onValueChange = onValueChange)

/** A decimal-keyboard field (the bill amount). */
@Composable
fun SimpleNumericInputFieldWithoutIcon(
    value: String,
    hint: String = "",
    error: String? = null,
    onValueChange: (String) -> Unit
) = BaseInputField(value, hint, error, KeyboardType.Decimal, onValueChange = onValueChange)

/**
 * [isValueNotMandatory] is what every caller passes as true; the field itself checks nothing,
 * the view models validate on submit.
 */
@Composable
fun EmailInputFieldWithOutIcon(
    value: String,
    isValueNotMandatory: Boolean = true,
    hint: String = "",
    error: String? = null,
    readOnly: Boolean = false,
    onValueChange: (String) -> Unit
) = BaseInputField(value, hint, error, KeyboardType.Email, readOnly, onValueChange = onValueChange)

/** A masked field with a tap-to-show toggle. */
@Composable
fun PasswordInputField(
    value: String,
    isValueNotMandatory: Boolean = true,
    hint: String = "",
    error: String? = null,
    onValueChange: (String) -> Unit
) {
    var visible by remember { mutableStateOf(false) }
    BaseInputField(
        value, hint, error, KeyboardType.Password,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            Text(if (visible) "Hide" else "Show", color = hintTextColor, style = TextSize11(),
                modifier = Modifier.padding(horizontal = 8.dp).clickable { visible = !visible })
        },
        onValueChange = onValueChange
    )
}

/** A multi-line field of a fixed height (reasons, descriptions). */
@Composable
fun descriptionField(
    hint: String,
    value: String,
    height: Dp = 115.dp,
    error: String? = null,
    onValueChange: (String) -> Unit
) = BaseInputField(value, hint, error, singleLine = false, height = height, onValueChange = onValueChange)

/**
 * A read-only field that opens a picker on tap ([onClick]); when it holds a value a clear icon
 * calls [onCrossClick], else the optional [icon] is drawn in [iconColor].
 */
@Composable
fun ClickableSimpleFieldWithOutIcon(
    value: String,
    placeholder: String,
    icon: DrawableResource? = null,
    onCrossClick: () -> Unit = {},
    iconColor: Color = hintTextColor,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val borderColor = if (value.isNotEmpty()) inputBorderColorActive else inputBorderColorNotActive
    Row(
        modifier = inPutFieldModifier(borderColor).heightIn(min = 52.dp)
            .clickable(enabled = enabled) { onClick() }.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f)) {
            if (value.isEmpty()) commonHintField(placeholder)
            else Text(value, style = InputFieldTextStyle())
        }
        if (value.isNotEmpty() && enabled)
            Icon(Icons.Filled.Clear, contentDescription = "Clear", tint = hintTextColor,
                modifier = Modifier.clickable { onCrossClick() })
        else if (icon != null)
            Image(painterResource(icon), contentDescription = placeholder, modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(iconColor))
    }
}

/** The clickable field with a leading [penIcon] (the date picker's calendar). */
@Composable
fun ClickableSimpleField(
    value: String,
    penIcon: DrawableResource,
    placeholder: String,
    onCrossClick: () -> Unit,
    onClick: () -> Unit
) = ClickableSimpleFieldWithOutIcon(value, placeholder, penIcon, onCrossClick, onClick = onClick)

/** Contract between ResendCodeButton and its host, which owns the countdown. */
interface ResendButtonInterface {
    fun reduceTimeBy(seconds: Int)
    fun updateEnabledState(enabled: Boolean)
    fun resendClicked()
}

/** Opens the platform time picker; [show] answers the picked time through its callback. */
class TimePickerLauncher(private val context: android.content.Context) {
    fun show(selected: LocalTime?, onPicked: (LocalTime) -> Unit) {
        TimePickerDialog(context, { _, hour, minute -> onPicked(LocalTime(hour, minute)) },
            selected?.hour ?: 9, selected?.minute ?: 0, true).show()
    }
}

@Composable
fun rememberTimePicker(): TimePickerLauncher {
    val context = LocalContext.current
    return remember(context) { TimePickerLauncher(context) }
}
