/*
 * The FAQ screen reached from the side menu: a sub toolbar with back, then FAQListViewModel's
 * entries in one bordered card, each opened and closed through the view model's single expanded
 * id (FAQItem from the staff FAQ screen draws each entry).
 */
package com.talreren.app.authFlow.fag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.Screen
import com.talreren.app.staffMainScreen.subScreen.faqs.FAQItem
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import org.koin.compose.viewmodel.koinViewModel

/**
 * Everything this screen shows lives on FAQListViewModel, including which entry is open. The only
 * way out is the toolbar's back action, which passes the POPBackStack route to newRoute.
 */
@Composable
fun FAQScreenFlow(newRoute: (String) -> Unit) {
    // koinViewModel returns the same instance on every recomposition for this destination, so the
    // expanded id is kept while the list redraws.
    val faqListViewModel = koinViewModel<FAQListViewModel>()
    // The list is collected only while the lifecycle is at least STARTED. Each new list recomposes
    // the card with its entries.
    val allSubPages by faqListViewModel.allSubPages.collectAsStateWithLifecycle()
    // With the key Unit, the load runs once each time the screen enters composition, not on every
    // recomposition. Coming back to the screen loads again.
    LaunchedEffect(key1 = Unit) {
        faqListViewModel.loadFAQs()
    }
    Column(modifier = Modifier.fillMaxSize().background(bgColor121212).statusBarsPadding()) {
        SubToolBar("Back", "Frequently Asked Questions", "Find answers and get assistance") {
            newRoute(Screen.POPBackStack.route)
        }
        // weight(1f) gives the list exactly the height left under the toolbar, so the list scrolls
        // inside that space.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f),
            contentPadding = PaddingValues(start = 12.dp, top = 25.dp, end = 12.dp, bottom = 30.dp)
        ) {
            // One item holds the whole card, so all entries are composed together. The LazyColumn
            // only supplies scrolling and padding here.
            item {
                Column(
                    modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
                        .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(15.dp)
                ) {
                    // expandedItemIds holds a single id, so at most one entry is open. Opening an
                    // entry replaces the id and closing it sets null. Entries that share an id
                    // open and close together. isLast is true only for the final index: with 4
                    // entries, only index 3.
                    allSubPages.forEachIndexed { index, singleFAQ ->
                        FAQItem(
                            singleFAQ = singleFAQ,
                            isExpanded = faqListViewModel.expandedItemIds == singleFAQ.id,
                            onExpandedChange = {
                                faqListViewModel.expandedItemIds = if (it) singleFAQ.id else null
                            },
                            isLast = index == allSubPages.size - 1
                        )
                    }
                }
            }
        }
    }
}
