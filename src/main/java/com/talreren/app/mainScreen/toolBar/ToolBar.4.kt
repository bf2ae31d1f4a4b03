/*
 * Draws a full-width header for sub-screens, stacked top to bottom on a red background: a back
 * row, then a heading and a sub-heading. It keeps no state. A tap on the back icon is the only
 * interaction, and it is passed to the caller's callback, so the caller decides what going back
 * does.
 */
package com.talreren.app.mainScreen.toolBar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.bold
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.tool_bar_back
import org.jetbrains.compose.resources.painterResource

// Red bar with a clickable back icon and label, followed by a heading and a sub-heading.
@Composable
fun SubToolBar(
    backText : String,
    heading: String,
    subHeading : String,
    callback : () -> Unit
){
    // Background is applied before padding, so the red also fills the 18dp side and 20dp top and
    // bottom insets around the content.
    Column (
        Modifier
            .fillMaxWidth()
            .background(redEC1313)
            .padding(horizontal = 18.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // Only the icon carries the click modifier, so tapping the label beside it does
            // nothing.
            Image(
                painter =painterResource(Res.drawable.tool_bar_back),
                contentDescription ="",
                modifier = Modifier.clickable {
                    // Runs on every tap with no guard, so quick repeated taps call the callback
                    // repeatedly.
                    callback()
                }
            )
            Spacer(Modifier.width(12.dp))
            // Limited to one ellipsized line, so a long backText cannot make the row taller.
            Text(
                backText,
                color= white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =  TextSize11().Medium()
            )
        }

        Spacer(Modifier.height(20.dp))

        // Has no maxLines, so a long heading wraps and the whole bar grows taller.
        Text(
            heading,
            color= white,
            style =  TextSize22().bold()
        )

        Spacer(Modifier.height(7.dp))
        // Copying the color with alpha 0.8 dims the sub-heading below the full-white heading.
        Text(
            subHeading,
            color= textColorFAFAFA.copy(0.8f),
            style = TextSize14()
        )

    }
}
