/*
 * Renders one full-width section header row whose title is flanked by an optional leading image
 * and an optional tappable "View All" link. The caller controls visibility through count,
 * isIconStart with iconStart, and isViewAll, and only the link reacts to taps, passing them to
 * onClick.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bold
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_next_view_all
import org.jetbrains.compose.resources.painterResource

// Draws the product heading: an optional leading icon, the title, and an optional "View All" link.
@Composable
fun productTopHeading(
    isViewAll: Boolean,
    count: Int = 1,
    isIconStart: Boolean = false,
    iconStart: String? = "",
    textStyle: TextStyle = bold(TextSize18()),
    name: String,
    onClick: () -> Unit
) {
    // A count of zero hides the whole heading, so an empty section shows no title; any other
    // value, including a negative one, still draws it.
    if (count == 0) return
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isIconStart) {
            // The icon appears only when isIconStart is true and iconStart is non-null, and the
            // 7.dp spacer lives inside the same inner row, so no gap is left when the icon is
            // absent.
            iconStart?.let {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    LocalNetworkImage(
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.Fit,
                        url = iconStart.handleNull()
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                }
            }

        }
        // Zero width plus weight(1F) gives the title whatever space the icon and link leave, so a
        // long name wraps instead of pushing the link off the row.
        Row(
            modifier = Modifier.width(0.dp).weight(1F),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = name, color = white, style = textStyle)
        }
        if (isViewAll) {
            // remember keeps one interaction source across recompositions, and the null indication
            // passed to clickable means a tap shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Row(modifier = Modifier.clickable(interactionSource, null, onClick = { onClick() }), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text("View All", color = white, style = bold(TextSize12()))
                Spacer(Modifier.width(12.dp))
                Image(painter = painterResource(Res.drawable.ic_next_view_all), contentDescription = "")
            }

        }

    }
}
