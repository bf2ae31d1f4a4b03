/*
 * Draws a full-width, 18dp-tall pill outline with centred text, where one colour tints both the
 * border and the label, so callers restyle it with a single argument.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.TextSize7

// A bordered, rounded box that centres the given text, drawn in the border colour.
@Composable
fun innerBox(text: String, borderClr: Color) {
    // Clip and border share the 16dp corner radius so the clipped area and the outline match; on
    // an 18dp height this yields fully rounded ends.
    Box(
        modifier = Modifier.fillMaxWidth().height(18.dp).clip(RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = borderClr,
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The explicit colour overrides any colour from TextSize7(), keeping the label matched to
        // the border.
        Text(
            text = text,
            style = TextSize7(),
            color = borderClr
        )
    }
}
