/*
 * Builds Compose font families from bundled font resources and offers TextStyle helpers that swap
 * only the font weight. Font(...) from compose resources is composable, so the family builders
 * must run inside composition, and the helpers are marked composable too. Each helper returns a
 * copy and leaves the receiver unchanged.
 */
package com.talreren.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.Inter_bold_700
import rennodor.composeapp.generated.resources.Inter_extra_bold_800
import rennodor.composeapp.generated.resources.Inter_extra_light_200
import rennodor.composeapp.generated.resources.Inter_light_300
import rennodor.composeapp.generated.resources.Inter_medium_500
import rennodor.composeapp.generated.resources.Inter_regular_400
import rennodor.composeapp.generated.resources.Inter_semi_bold_600
import rennodor.composeapp.generated.resources.playfair_display_bold
import org.jetbrains.compose.resources.Font

/**
 * Registers seven weights, ExtraLight through ExtraBold, each mapped to the Inter file of the same
 * weight. Thin and Black have no file of their own.
 */
@Composable
fun FustatFontFamily() = FontFamily(
    Font(Res.font.Inter_extra_light_200, weight = FontWeight.ExtraLight),
    Font(Res.font.Inter_light_300, weight = FontWeight.Light),
    Font(Res.font.Inter_regular_400, weight = FontWeight.Normal),
    Font(Res.font.Inter_medium_500, weight = FontWeight.Medium),
    Font(Res.font.Inter_semi_bold_600, weight = FontWeight.SemiBold),
    Font(Res.font.Inter_bold_700, weight = FontWeight.Bold),
    Font(Res.font.Inter_extra_bold_800, weight = FontWeight.ExtraBold),

)

/**
 * Only Bold and ExtraBold point to the Playfair Display file, and both use that same file. Lighter
 * weights resolve to Inter files, so text at SemiBold in this family renders in Inter.
 */
@Composable
fun PlayFairDisplayFontFamily() = FontFamily(
    Font(Res.font.Inter_extra_light_200, weight = FontWeight.ExtraLight),
    Font(Res.font.Inter_light_300, weight = FontWeight.Light),
    Font(Res.font.Inter_regular_400, weight = FontWeight.Normal),
    Font(Res.font.Inter_medium_500, weight = FontWeight.Medium),
    Font(Res.font.Inter_semi_bold_600, weight = FontWeight.SemiBold),
    Font(Res.font.playfair_display_bold, weight = FontWeight.Bold),
    Font(Res.font.playfair_display_bold, weight = FontWeight.ExtraBold),

)

/**
 * Each weight helper copies the receiver and replaces only fontWeight. Size, family and the other
 * fields carry over.
 */
@Composable
fun TextStyle.bold(): TextStyle = this.copy(fontWeight = FontWeight.Bold)


@Composable
fun TextStyle.Normal(): TextStyle = this.copy(fontWeight = FontWeight.Normal)


@Composable
fun TextStyle.semiBold(): TextStyle = this.copy(fontWeight = FontWeight.SemiBold)


@Composable
fun TextStyle.boldExtraBold(): TextStyle = this.copy(fontWeight = FontWeight.ExtraBold)

/**
 * Sets FontWeight.Light, weight 300, the same weight as the Inter_light_300 file.
 */
@Composable
fun TextStyle.boldLight(): TextStyle = this.copy(fontWeight = FontWeight.Light)

@Composable
fun TextStyle.boldExtraLight(): TextStyle = this.copy(fontWeight = FontWeight.ExtraLight)

@Composable
fun TextStyle.Medium(): TextStyle = this.copy(fontWeight = FontWeight.Medium)

/** The same helpers called with the style as the argument, e.g. bold(TextSize14()). */
@Composable
@JvmName("boldOf")
fun bold(textSize: TextStyle): TextStyle = textSize.bold()

@Composable
@JvmName("NormalOf")
fun Normal(textSize: TextStyle): TextStyle = textSize.Normal()

@Composable
@JvmName("semiBoldOf")
fun semiBold(textSize: TextStyle): TextStyle = textSize.semiBold()

@Composable
@JvmName("boldLightOf")
fun boldLight(textSize: TextStyle): TextStyle = textSize.boldLight()

@Composable
@JvmName("MediumOf")
fun Medium(textSize: TextStyle): TextStyle = textSize.Medium()

/**
 * Builds a new style rather than copying one. It fixes only size 20sp and Normal weight and leaves
 * fontFamily unset.
 */
@Composable
fun FlagText(): TextStyle = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal
)
