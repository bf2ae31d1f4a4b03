/*
 * Draws a full-width red header for sub-screens, with a back row and a large heading below it.
 * Only the back icon calls the callback, so tapping the label or heading does nothing. The label
 * and heading are shown white on the red background.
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
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.bold
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.tool_bar_back
import org.jetbrains.compose.resources.painterResource

// Sub-toolbar without a subheading: a red column with a back button row,
// and the heading text beneath the back row.
@Composable
fun SubToolBarWithoutSubHeading(backText: String, heading : String, callback: () -> Unit) {
    // Background comes before padding, so the red fills the 18dp horizontal and 20dp vertical
    // padding too.
    Column(modifier = Modifier.fillMaxWidth().background(redEC1313)
        .padding(18.dp, 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Only this icon is clickable, and it calls the callback once on each tap.
            Image(painter = painterResource(Res.drawable.tool_bar_back), "", modifier = Modifier.clickable { callback() })
            Spacer(Modifier.width(12.dp))
            // One line with an ellipsis, so a long label is cut off rather than pushing the row
            // taller.
            Text(backText, style = Medium(TextSize11()), color = white, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        Spacer(Modifier.height(20.dp))
        // No line limit here, so a long heading wraps and makes the header taller.
        Text(heading, style = bold(TextSize22()), color = white)
    }
}
