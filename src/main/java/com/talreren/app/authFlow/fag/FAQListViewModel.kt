/*
 * Supplies an FAQ list screen with data: loadFAQs builds a fixed set of six SingleFAQ entries and
 * publishes them through a read-only StateFlow. Separately, expandedItemIds is Compose state
 * recording one entry id or none. Collectors of allSubPages see an empty list until loadFAQs runs,
 * because the flow starts empty. The class pairs with SharedBaseViewModel through its empty
 * ScreenInterface and creates its own ToolBarViewModel.
 */
package com.talreren.app.authFlow.fag

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.mainScreen.toolBar.ToolBarViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FAQListViewModel : SharedBaseViewModel<FAQListViewModel.ScreenInterface> () {
    /**
     * A new ToolBarViewModel is made with each FAQListViewModel, so toolbar objects are not shared
     * between instances; as a var it can be swapped.
     */
    var toolBarViewModel = ToolBarViewModel()

    /**
     * Adds no members to ShareViewModelInterface; it serves as the type argument
     * SharedBaseViewModel is declared with.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }

    /**
     * Holds a single nullable id, so at most one SingleFAQ id is recorded at a time and null
     * records none; being mutableStateOf, a new value recomposes whatever reads it.
     */
    var expandedItemIds by mutableStateOf<String?>(null)

    /**
     * Initial value is an empty ArrayList, so anything collecting before loadFAQs sees zero
     * entries.
     */
    private val _allSubPages = MutableStateFlow(ArrayList<SingleFAQ>())

    val allSubPages: StateFlow<ArrayList<SingleFAQ>>
        get() = _allSubPages

    /**
     * Builds the whole list from scratch on every call and replaces the flow's value rather than
     * appending, so repeated calls never duplicate entries.
     */
    fun loadFAQs() {
        val faqList = arrayListOf<SingleFAQ>()
        faqList.add(
            SingleFAQ(
                title = "Pellentesque sit amet sapien eget nisi gravida semper?",
                content = "Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.",
                id = "faq_001"
            )
        )
        // Ids are not in sequence (faq_006 comes second), so display order follows insertion order
        // here, not the id.
        faqList.add(
            SingleFAQ(
                title = "Donec sit amet turpis metus?",
                content = "Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.",
                id = "faq_006"
            )
        )
        faqList.add(
            SingleFAQ(
                title = "Praesent aliquam quis mauris in tincidunt??",
                content = "Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.",
                id = "faq_002"
            )
        )
        faqList.add(
            SingleFAQ(
                title = "Interdum et malesuada fames ac ante ipsum primis in faucibus?",
                content = "Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.",
                id = "faq_003"
            )
        )
        faqList.add(
            SingleFAQ(
                title = "Nunc hendrerit, velit at placerat malesuada, odio orci mattis mauris, eu malesuada diam lorem feugiat tellus?",
                content = "Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.",
                id = "faq_005"
            )
        )
        faqList.add(
            SingleFAQ(
                title = "Curabitur vitae orci interdum, blandit diam convallis, fringilla mauris?",
                content = "Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.",
                id = "faq_004"
            )
        )
        // Publishes the list to collectors. StateFlow compares with equals, and SingleFAQ is a
        // data class, so a second call that builds the same six entries is equal to the held list
        // and triggers no new emission.
        _allSubPages.value = faqList
    }
}
