/*
 * Maps a category id string to one of nine fixed colours by its value modulo 9; for example, "12"
 * gives 3, while a remainder of 0 or a negative one falls to else.
 */
@file:JvmName("MapSearchViewModelKt")

package com.talreren.app.mainScreen.subScreens.map.mapBox

import androidx.compose.ui.graphics.Color
import com.talreren.app.extensionFunctions.toIntLocal

fun String.categoryToColor(): Color {
    // maps a category id to one of a fixed set of colours
    return when (toIntLocal() % 9) {
        1 -> Color(0xFF8B5CF6)
        2 -> Color(0xFFEF4444)
        3 -> Color(0xFFFFEB3B)
        4 -> Color(0xFF00BCD4)
        5 -> Color(0xFFF44336)
        6 -> Color(0xFF03A9F4)
        7 -> Color(0xFFCDDC39)
        8 -> Color(0xFFFFC107)
        else -> Color(0xFF22C55E)
    }
}
