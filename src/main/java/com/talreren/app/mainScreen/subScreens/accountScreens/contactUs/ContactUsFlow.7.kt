/*
 * Draws one FAQ entry as a tappable question row with an arrow, and shows the HTML answer below it
 * only while the entry is expanded. The composable keeps no state of its own: the caller passes
 * isExpanded and receives the toggled value through onExpandedChange, so the caller decides
 * whether one or several entries may be open at once. A divider separates entries, except after
 * the one marked last.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.talreren.app.authFlow.cmsPages.HtmlTextViewNew
import com.talreren.app.authFlow.fag.SingleFAQ
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.Medium
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_arrow_up
import org.jetbrains.compose.resources.painterResource

// Expandable FAQ item: a question row that toggles its answer.
@Composable
fun FAQItem(
    modifier: Modifier = Modifier,
    singleFAQ: SingleFAQ,
    isExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    isLast: Boolean
) {

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The whole row is clickable, so tapping the question text toggles the entry just as the
        // arrow does.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Sends the opposite of the current value, for example false becomes true; the
                    // entry only opens once the caller feeds that value back in as isExpanded.
                    onExpandedChange(!isExpanded)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weight makes the title take all width left over after the arrow, so long
            // questions wrap instead of pushing the arrow off screen.
            Text(
                text = singleFAQ.title.handleNull(),
                modifier = Modifier.weight(1f),
                color = textColorFAFAFA,
                style = Medium(TextSize14())
            )
            // The arrow points up when expanded (0 degrees) and is turned 180 degrees to point
            // down when collapsed.
            Image(
                painter = painterResource(Res.drawable.ic_arrow_up),
                contentDescription = "",
                modifier = Modifier
                    .rotate(if (isExpanded) 0f else 180f)
                    .clickable {
                        onExpandedChange(!isExpanded)
                    }
            )
        }

        // The answer animates in and out instead of appearing abruptly, and it is not shown at all
        // while collapsed.
        AnimatedVisibility(isExpanded) {
            HtmlTextViewNew(modifier = Modifier.fillMaxWidth().padding(top = 3.dp), html = singleFAQ.content, style = TextSize13().copy(color = hintTextColor), linkColor = hintTextColor)
        }

        // This 12dp gap is always added, so the last entry ends with space below it but no line.
        Spacer(modifier = Modifier.height(12.dp))
        if (!isLast) {
            // Dividers go only between entries; together with the second spacer, each divider gets
            // 12dp of space above and below it.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = strokeColor262626,
                thickness = 1.dp
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
