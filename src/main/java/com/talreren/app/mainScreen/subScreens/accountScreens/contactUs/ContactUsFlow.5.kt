/*
 * Renders the contact-us FAQ card: a header row with an icon and title, then one expandable item
 * for each entry in the view model's list. The list is read as Compose state, so the card redraws
 * whenever the view model emits new entries. The view model also controls expansion. Each item
 * sends expand or collapse requests through a callback, and the stored id in the view model
 * decides which item is drawn open.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.bold
import com.talreren.app.theme.TextSize15
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_frequently_asked_questions
import org.jetbrains.compose.resources.painterResource

/**
 * Takes the view model as its only input, and all content and expansion state come from it.
 */
@Composable
fun FrequentlyAskedQuestions(contactUsVM: ContactUsVM) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painterResource(Res.drawable.ic_frequently_asked_questions),
                contentDescription = ""
            )
            Spacer(Modifier.width(7.dp))
            Text(
                "Frequently Asked Questions",
                color = textColorFAFAFA,
                style = TextSize15().bold()
            )
        }
        Spacer(Modifier.height(20.dp))
        // collectAsState subscribes to the list flow, so each new emission recomposes the card,
        // and an empty list leaves only the header.
        val accountItems = contactUsVM.allSubPages.collectAsState().value
        // With three entries, only index 2 gets isLast true, because 3 - 1 == 2.
        accountItems.forEachIndexed { index, singleFAQ ->
            val isLastItem = accountItems.size - 1 == index
            // An item is drawn expanded only when the view model's stored ids equal the string
            // form of its id.
            val isExpanded = contactUsVM.expandedItemIds.equals(singleFAQ.id.toString())
            // Expanding sends the item's id to the view model and collapsing sends null, so the
            // item itself keeps no open or closed state.
            NewFAQItem(
                modifier = Modifier,
                singleFAQ = singleFAQ,
                isExpanded = isExpanded,
                onExpandedChange = { isItemExpanded -> // Receive the boolean state from the item
                    if (isItemExpanded) {
                        // If the item is requesting to expand, set its ID as the expanded one.
                        contactUsVM.expandedItemIds = singleFAQ.id
                    } else {
                        // If the item is requesting to collapse, clear the expanded state in the ID holder.
                        contactUsVM.expandedItemIds = null
                    }
                },
                isLast = isLastItem
            )
        }
    }
}
