/*
 * Shows one step of a how-to-use guide. The list of steps comes from howToUseRennoDorList. Each
 * step is drawn as a row: a red circular badge holding the step number, then a column with the
 * step's name above its description.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.Medium
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA

@Composable
fun HowToUseRennoDorItem(item: DummyHowToUseRennoDor) {
    // Top alignment keeps the badge level with the title even when a long description wraps and
    // makes the row taller.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Numbered step badge
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(color = redEC1313, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The count is shown through toString, so a count of 3 appears as "3". The badge stays
            // 32dp wide, so a longer number must fit inside it.
            Text(
                text = item.count.toString(),
                style = TextSize14().bold(),
                color = textColorFAFAFA
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) gives this column all the width left after the 32dp badge and the 10dp
        // spacer, so long text wraps instead of widening the row. The 5dp top padding moves the
        // title down toward the middle of the badge.
        Column(
            modifier = Modifier.weight(1f).padding(top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                style = TextSize14().Medium(),
                color = textColorFAFAFA
            )
            Spacer(modifier = Modifier.height(3.dp))
            // The fixed 19sp line height keeps wrapped description lines evenly spaced.
            Text(
                text = item.description,
                style = TextSize13(),
                color = hintTextColor,
                lineHeight = 19.sp
            )
        }
    }
}
