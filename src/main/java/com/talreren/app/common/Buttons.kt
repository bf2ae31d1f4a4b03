/*
 * The app's shared buttons: a red filled MainButton, its dark, outlined, dimmed and negative
 * variants, and CancelButton. All share buttonHeight and the 6dp input corner shape, and call
 * onClick on tap.
 */
package com.talreren.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.white
import com.talreren.app.theme.black171717
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313

val buttonHeight = 44.dp

/**
 * One full-width button: a [background] box of [buttonHeight] (a size set by the caller's modifier
 * comes first and wins), optionally bordered, with the centred label.
 */
@Composable
private fun BaseButton(
    text: String,
    modifier: Modifier,
    background: Color,
    textColor: Color,
    textStyle: TextStyle,
    borderColor: Color?,
    onClick: () -> Unit
) {
    val shape = roundedShapeForInput6
    Box(
        modifier = modifier.fillMaxWidth().height(buttonHeight).clip(shape)
            .background(background, shape)
            .then(if (borderColor != null) Modifier.border(1.dp, borderColor, shape) else Modifier)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text, modifier = Modifier.padding(horizontal = 12.dp), color = textColor, style = textStyle)
    }
}

@Composable
fun MainButton(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextSize13().bold(),
    onClick: () -> Unit
) = BaseButton(text, modifier, redEC1313, white, textStyle, null, onClick)

@Composable
fun MainButtonBlack(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    BaseButton(text, modifier, black171717, white, TextSize13().bold(), white.copy(0.11f), onClick)

@Composable
fun MainButtonOutline(text: String, onClick: () -> Unit) =
    BaseButton(text, Modifier, Color.Transparent, redEC1313, TextSize13().bold(), redEC1313, onClick)

/** The main button drawn at half strength (a secondary submit). */
@Composable
fun MainButtonDim(text: String, onClick: () -> Unit) =
    BaseButton(text, Modifier, redEC1313.copy(alpha = 0.5f), white, TextSize13().bold(), null, onClick)

@Composable
fun MainButtonNegative(text: String, background: Color, callback: () -> Unit) =
    BaseButton(text, Modifier, background, redEC1313, TextSize13().bold(), null, callback)

@Composable
fun CancelButton(text: String, onClick: () -> Unit) =
    BaseButton(text, Modifier, black171717, hintTextColor, TextSize13().bold(), white.copy(0.11f), onClick)
