/*
 * Top-level colors, gradient brushes and dp spacings that Compose UI code references directly.
 * Each color is a 32-bit ARGB literal, and a leading FF byte makes it fully opaque. The brushes
 * combine these colors, or black at several alphas, and some set their end at infinity so the
 * gradient spans whatever area it is drawn in.
 */
package com.talreren.app.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val primaryColor = Color(0xFF2E9B7C)
val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val inputText = Color(0xFFACA493)
val headingColor = Color(0xFF181510)
val bgColor = Color(0xFFFFFEFA)
val textFA = Color(0xFFFAFAFA)
val Accent = Color(0xFFA3C6AE)
val languageColor = primaryColor

val unselectedColor = Color(0xFFA6A6A6)
val strokeColorA3E2D0 = Color(0xFF171717)
val strokeColor9CA3AF = Color(0xFF9CA3AF)
val strokeColor262626 = Color(0xFF262626)
val grayCECCCF = Color(0xFFCECCCF)
val grayDDDDDD = Color(0xFFDDDDDD)
val grayDADADA = Color(0xFFDADADA)
val textColor2B2B2D = Color(0xFF2B2B2D)
val textColor2E2E2E = Color(0xFF2E2E2E)
val black3F3F3F = Color(0xFF3F3F3F)
val black1F1F1F = Color(0xFF1F1F1F)
val black171717 = Color(0xFF171717)
val garyF2F2F2 = Color(0xFFF2F2F2)
val dividerColor = Color(0xFFFFE8E0)
val imageBg = Color(0xFFD9D9D9)
val grey3E3E = Color(0xFF3E3E3E)
val redFF3131 = Color(0xFFFF3131)
val redEC1313 = Color(0xFFEC1313)
val red960D0D = Color(0xFF960D0D)
val redEF4444 = Color(0xFFEF4444)
val yellowFBBF24 = Color(0xFFFBBF24)
val textColor1E293B = Color(0xFF1E293B)
val textColor78350F = Color(0xFF78350F)
val textColorFAFAFA = Color(0xFFFAFAFA)
val inputBorderColorActive = Color(0xFF474747)
val inputBorderColorNotActive = Color(0xFF474747)
val inputFieldBackColor = Color(0xFF121212)
val inputTextColor = Color(0xFFFFFFFF)
val hintTextColor = Color(0xFFA6A6A6)
val itemBackground = Color(0xFFECFFF9)
val pendingBg = Color(0xFFFFC841)
val acceptedBg = Color(0xFF41BCFF)
val completedBg = Color(0xFF1DE51D)

val black5d5b58 = Color(0xff5D5B58)
val blackColor520 = Color(0xff181510)
val blackColor510_30 = Color(0xff5D5B57)
val blackColor2E = Color(0xff2E2E2E)
val greenColor3C6AE = Color(0xffA3C6AE)
val green = Color(0xff1F9F50)
val yellowColor66 = Color(0xffFF9966)
val red00 = Color(0xffAD0000)
val listCardBgColor = Color(0xFFEAE5D9)

val mainGradientColorOne = Color(0xFF2D997A)
val mainGradientColorTwo = Color(0xFF17604D)

/**
 * Runs top to bottom from the lighter green to the darker one, and endY at Float.POSITIVE_INFINITY
 * stretches the end to the bottom of the drawn area.
 */
val mainGradient = Brush.verticalGradient(
    colors = listOf(mainGradientColorOne, mainGradientColorTwo), startY = 0f, endY = Float.POSITIVE_INFINITY
)

/**
 * Reverses mainGradient's color order and runs horizontally, so the darker green sits at the left
 * edge.
 */
val mainGradient2 = Brush.horizontalGradient(
    colors = listOf(mainGradientColorTwo, mainGradientColorOne), startX = 0f, endX = Float.POSITIVE_INFINITY
)

/**
 * Alpha steps 0, 0.3, 0.7 and 1 darken from a clear top to solid black at the bottom of whatever
 * it covers.
 */
val overLayGradient = Brush.verticalGradient(
    colors = listOf(Color.Black.copy(0f), Color.Black.copy(0.3f), Color.Black.copy(0.7f), Color.Black.copy(1f))
)

val boarderE3 = Color(0xFFE3E3E3)
val boarderF2 = Color(0xFFF2F2F2)
val boarderF1 = Color(0xFFF1F1F1)
val black17 = Color(0xFF171717)
val bgColor121212 = Color(0xFF121212)
val headingColor2 = Color(0xFFFAFAFA)

/**
 * Both stops are black, so this is a solid fill typed as a Brush and can replace unSelectedSlider
 * where a Brush is expected.
 */
val selectedSlider = Brush.linearGradient(
    colors = listOf(black, black), start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, 0f)
)

/**
 * Same shape as selectedSlider, but black is at 30% alpha.
 */
val unSelectedSlider = Brush.linearGradient(
    colors = listOf(black.copy(0.3f), black.copy(0.3f)), start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, 0f)
)

/**
 * spaceBetweenFieldsDouble below is 32 dp, which is twice this 16 dp step.
 */
val spaceBetweenFields = 16.dp
val spaceBetweenFieldsHorizontal = 12.dp
val spaceBetweenFieldsDouble = 32.dp
val spaceBetweenFields20 = 20.dp
