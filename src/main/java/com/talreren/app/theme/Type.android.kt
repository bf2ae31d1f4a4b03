/*
 * Supplies the Android side of a set of expect text-style functions, each returning a fresh
 * TextStyle in the Fustat family. Every function is @Composable because it calls
 * FustatFontFamily(), so styles can only be obtained during composition and are rebuilt on each
 * call rather than cached. Apart from the navigation style, they differ only in font size and all
 * use normal weight.
 */
package com.talreren.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Negative letter spacing of -0.08sp tightens glyphs slightly, and the 18.46sp line height is
 * about 1.85 times the 10sp font size, giving the label extra vertical room. Decoration is set to
 * None explicitly rather than left unspecified, so it overrides an inherited underline when styles
 * are merged.
 */
@Composable
fun NavigationButtonText(): TextStyle = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FustatFontFamily(),
    letterSpacing = (-0.08).sp,
    textDecoration = TextDecoration.None,
    textAlign = TextAlign.Center,
    lineHeight = 18.46.sp
)

// Fustat text styles

@Composable
fun TextSize8(): TextStyle =
    TextStyle(
        fontSize = 8.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

/**
 * Sizes are in sp, so rendered height follows the user's system font scale; at a 1.3 scale this
 * 11sp style draws at about 14.3sp.
 */
@Composable
fun TextSize11(): TextStyle =
    TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize12(): TextStyle =
    TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize13(): TextStyle =
    TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize14(): TextStyle =
    TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

/**
 * Declared out of numeric order; callers resolve each style by name, so position in the file has
 * no effect.
 */
@Composable
fun TextSize10(): TextStyle =
    TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize15(): TextStyle =
    TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize16(): TextStyle =
    TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize18(): TextStyle =
    TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize20(): TextStyle =
    TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize22(): TextStyle =
    TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize23(): TextStyle =
    TextStyle(
        fontSize = 23.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize24(): TextStyle =
    TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize33(): TextStyle =
    TextStyle(
        fontSize = 33.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize26(): TextStyle =
    TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

@Composable
fun TextSize17(): TextStyle =
    TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )

/**
 * Smallest style here at 7sp; like the sized styles above it sets no line height, so spacing comes
 * from the font's own metrics.
 */
@Composable
fun TextSize7(): TextStyle =
    TextStyle(
        fontSize = 7.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FustatFontFamily()
    )
