/*
 * Renders one collapsible FAQ entry whose open or closed state belongs to the caller: it only
 * reads isExpanded and reports a requested toggle through onExpandedChange, so the parent must
 * store the flag and pass it back for anything to change. Tapping the header row or the arrow asks
 * for the opposite of the current state. The answer is HTML shown through HtmlTextViewHelp inside
 * an animated reveal. A null question or answer is shown as an empty string.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import com.talreren.app.authFlow.cmsPages.HtmlTextViewHelp
import com.talreren.app.models.faqs.FaqItem
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_arrow_up
import org.jetbrains.compose.resources.painterResource

// One FAQ row: a question that expands to reveal its answer,
// with a divider unless it is the last item.
@Composable
fun NewFAQItem(
    modifier: Modifier = Modifier,
    singleFAQ: FaqItem,
    isExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    isLast: Boolean
) {

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onExpandedChange(!isExpanded) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // weight(1f) gives the question all the width the arrow leaves free, so a long
            // question wraps instead of pushing the icon off the row.
            Text(
                text = singleFAQ.question ?: "",
                modifier = Modifier.weight(1f),
                style = Medium(TextSize14()),
                color = textColorFAFAFA
            )

            // Arrow icon
            Image(
                painter = painterResource(Res.drawable.ic_arrow_up),
                contentDescription = null,
                modifier = Modifier
                    .rotate(if (isExpanded) 0f else 180f)
                    .clickable { onExpandedChange(!isExpanded) }
            )
        }

        // Expandable answer
        AnimatedVisibility(visible = isExpanded) {
            // This is composed only while visible or animating out; the 3 dp top padding keeps the
            // answer off the question text.
            HtmlTextViewHelp(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 3.dp, ),
                html = singleFAQ.answer ?: "",
                style = TextSize13().copy(color = hintTextColor),
                linkColor = hintTextColor
            )
        }

        // This gap always follows the item, even when it is last, so the final entry still ends
        // with 12 dp of space.
        Spacer(Modifier.height(12.dp))

        // Divider under every item except the last one
        if (!isLast) {
            // Between two items the spacing is 12 dp, then a 1 dp line, then 12 dp again, giving
            // 25 dp from one item's content to the next header.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = strokeColor262626
            )
            Spacer(Modifier.height(12.dp))
        }
    }

}
