/*
 * Draws a toolbar icon that runs a callback when tapped and can show a small circular count badge
 * in its top-right corner. SingleToolbarActionButton centers an image, optionally rotated and
 * tinted, inside a clickable box. It then passes its count to counterBadge, which decides for
 * itself whether to draw anything.
 */
package com.talreren.app.mainScreen.toolBar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * A modifier passed in by the caller replaces the default one, so the 40dp size applies only when
 * none is given. Rotation is in degrees.
 */
@Composable
fun SingleToolbarActionButton(
    modifier: Modifier = Modifier
        .size(40.dp),
    drawableResource: DrawableResource,
    rotation: Float = 0F,
    tintColor: Color? = null,
    count: Int = 0,
    callback: () -> Unit
) {
    // The whole box is the tap target, because clickable wraps the modifier passed in.
    Box(
        modifier = modifier.clickable {
            callback.invoke()
        },
        contentAlignment = Alignment.Center
    ) {
        // A null tint draws the image in its own colors. Otherwise the image is recolored to
        // tintColor, keeping its transparency.
        if (tintColor == null) {
            Image(
                painter = painterResource(drawableResource), contentDescription = "Event Back image", modifier = Modifier.rotate(
                    rotation
                )
            )
        } else {
            Image(
                painter = painterResource(drawableResource),
                contentDescription = "Event Back image",
                modifier = Modifier.rotate(
                    rotation
                ),
                colorFilter = ColorFilter.tint(tintColor)
            )
        }
        // Declared after the image, so the badge draws on top of it, pinned to the box's top-end
        // corner.
        counterBadge(Modifier.align(Alignment.TopEnd), count)
    }
}

@Composable
fun counterBadge(
    modifier: Modifier,
    intCount: Int
) {
    // A count of zero or less draws nothing, leaving only the icon.
    if (intCount > 0) {
        Box(
            modifier = modifier
                .size(18.dp)
                .background(
                    inputBorderColorActive,
                    shape = CircleShape
                )
                .padding(2.dp),
            contentAlignment = Alignment.Center

        ) {
            // Counts above nine are capped to fit the 18dp circle: 5 shows "5", 12 shows "9+".
            Text(
                text = if (intCount > 9) "9+" else intCount.toString(),
                modifier = Modifier
                    .fillMaxSize(),
                color = white,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
