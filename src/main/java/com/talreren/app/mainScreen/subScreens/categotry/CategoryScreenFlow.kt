/*
 * Builds the category browsing screen: a search bar that routes to offer search, a two-column grid
 * of lockable categories, a list/map tab switch, and below it either the category offers or a map.
 * Data comes from CategoriesVM, which is loaded once when the screen enters composition, and from
 * MapSearchViewModel, which also decides whether the list may scroll. User actions leave through
 * the dashboardRoutes callback. A tap on a locked category, or a message sent up by an offer row,
 * fills alertMessage, and a non-empty alertMessage opens a dialog whose confirm button routes to
 * membership management. StatusTabs and lockCategoryItem keep no state of their own and report
 * taps through callbacks.
 */
package com.talreren.app.mainScreen.subScreens.categotry

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.dialogue.redeemDialog.RedeeemVotureDialog
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.map.mapBox.MapSearchViewModel
import com.talreren.app.mainScreen.subScreens.map.mapBox.MapViewWithItems
import com.talreren.app.models.category.CategoryItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_category_1
import rennodor.composeapp.generated.resources.dummy_category_2
import rennodor.composeapp.generated.resources.dummy_category_3
import rennodor.composeapp.generated.resources.dummy_category_4
import rennodor.composeapp.generated.resources.dummy_category_5
import rennodor.composeapp.generated.resources.dummy_category_6
import rennodor.composeapp.generated.resources.dummy_category_7
import rennodor.composeapp.generated.resources.dummy_category_8
import rennodor.composeapp.generated.resources.ic_home
import rennodor.composeapp.generated.resources.ic_lock
import rennodor.composeapp.generated.resources.ic_search_2
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

/**
 * Eight entries, each pairing a title, a drawable, a tier string and a boolean. The tiers run
 * silver, gold, platinum, and the boolean is false only for the three silver entries.
 */
val dummyCategoriesList = listOf(
    DummyCategories2("Casual Dining", Res.drawable.dummy_category_1, "silver", false),
    DummyCategories2("Fine Dining", Res.drawable.dummy_category_2, "silver", false),
    DummyCategories2("Halal", Res.drawable.dummy_category_3, "silver", false),
    DummyCategories2("Vehicle Care", Res.drawable.dummy_category_4, "gold", true),
    DummyCategories2("Retail & Fashion", Res.drawable.dummy_category_5, "gold", true),
    DummyCategories2("Travel", Res.drawable.dummy_category_6, "gold", true),
    DummyCategories2("Hair / Beauty", Res.drawable.dummy_category_7, "platinum", true),
    DummyCategories2("Hotel / Spa & Gym", Res.drawable.dummy_category_8, "platinum", true),
)

/**
 * Ten entries that all use the same icon. Each carries a title, a count held as a string, and a
 * boolean that is false only for the three dining and halal titles.
 */
val dummyMembershipTiersList = listOf(
    DummyOfferListClass(Res.drawable.ic_home, "Vehicle Care", "2", true),
    DummyOfferListClass(Res.drawable.ic_home, "Retail & Fashion", "2", true),
    DummyOfferListClass(Res.drawable.ic_home, "Travel", "2", true),
    DummyOfferListClass(Res.drawable.ic_home, "Child Friendly", "3", true),
    DummyOfferListClass(Res.drawable.ic_home, "Experiences & Entertainment", "3", true),
    DummyOfferListClass(Res.drawable.ic_home, "Casual Dining", "3", false),
    DummyOfferListClass(Res.drawable.ic_home, "Fine Dining", "2", false),
    DummyOfferListClass(Res.drawable.ic_home, "Halal", "2", false),
    DummyOfferListClass(Res.drawable.ic_home, "Hair / Beauty", "3", true),
    DummyOfferListClass(Res.drawable.ic_home, "Hotel / Spa & Gym", "3", true),
)

@Composable
fun CategoryScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {

    // Koin supplies this map view model. Its isScrollingEnabled flag is read below to switch off
    // list scrolling, so the map and the list do not compete for drag gestures.
    val mapSearchViewModel: MapSearchViewModel = koinViewModel<MapSearchViewModel>()
    // A non-null value shows the redeem dialog at the end of this function, and closing that
    // dialog sets the value back to null.
    var showRedeem by remember { mutableStateOf<QrScreenData?>(null) }
    var selectedTab by remember { mutableStateOf<TabType>(TabType.listTab) }
    val categoriesVM : CategoriesVM = koinViewModel<CategoriesVM>()
    // An empty string means no dialog is shown. Any non-empty text opens AlertMessageDialog2, and
    // every button in that dialog clears the text again.
    var alertMessage by remember { mutableStateOf("") }

    // The key Unit makes this run once each time the screen enters composition, not on every
    // recomposition. Both fetches are started in this order inside a single coroutine.
    LaunchedEffect(Unit) {
        categoriesVM.fetchLockCategories()
        categoriesVM.fetchCategoriesOffers()
    }

    Box(
        modifier = Modifier.fillMaxSize()
            .background(bgColor121212), contentAlignment = Alignment.TopStart
    ) {
        // The list tab is built entirely from lazy items. The map tab is drawn as a separate
        // full-size layer further down, on top of this list.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                start = 12.dp, end = 12.dp, bottom = 30.dp, top = 15.dp
            ),
            userScrollEnabled = mapSearchViewModel.isScrollingEnabled,
        ) {
            item {
                Text(
                    text = "Browse Categories",
                    color = white, style = bold(TextSize18())
                )

                Spacer(modifier = Modifier.height(15.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth().height(36.dp)
                        .background(bgColor121212, RoundedCornerShape(6.dp))
                        .border(1.dp, inputBorderColorActive, RoundedCornerShape(6.dp))
                        .padding(horizontal = 13.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // The whole outlined row works as a button that opens the search
                            // screen. The hint text only looks like an input field and never takes
                            // typing.
                            dashboardRoutes(DashboardSubScreen.ViewAllOffersSearchScreen.route)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(Res.drawable.ic_search_2), contentDescription = "")

                    Spacer(modifier = Modifier.width(10.dp))

                    Text(
                        text = "Search by location, vendor, or category...",
                        color = hintTextColor, style = TextSize15(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                }


            }

            item {
                Spacer(modifier = Modifier.height(20.dp))

                // While lockCategories is null, this item shows only the top spacer and leaves out
                // the grid.
                val lockCategories = categoriesVM.lockCategories ?: return@item

                val itemsPerRow = 2

                // This is ceiling division, so an odd count still gets a row for its last card.
                // For example, 5 categories give (5 + 1) / 2 = 3 rows.
                val rows = (lockCategories.size + itemsPerRow - 1) / itemsPerRow

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    repeat(rows) { index ->

                        Row(
                            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {

                            repeat(itemsPerRow) { itemIndex ->

                                val dataIndex = index * itemsPerRow + itemIndex

                                // On a short last row, for example dataIndex 5 when there are 5
                                // items, the else branch fills the empty slot. This keeps the
                                // single card at half width instead of stretching it across the
                                // row.
                                if (dataIndex < lockCategories.size) {

                                    val data = lockCategories[dataIndex]

                                    lockCategoryItem(data, Modifier.weight(1f).fillMaxHeight()) {
                                        // Only the exact string "1" counts as locked, so any other
                                        // value opens the detail screen. A locked tap shows the
                                        // upgrade message and skips navigation.
                                        if (it.isLocked == "1") {
                                            alertMessage = "Please upgrade your membership"
                                            return@lockCategoryItem
                                        }
                                        dashboardRoutes(DashboardSubScreen.CategoryDetailsScreen.createRoute(it.id.handleNull()))
                                    }

                                } else {

                                    Spacer(modifier = Modifier.weight(1f).fillMaxHeight())

                                }
                            }
                        }
                    }
                }


            }

            item {
                Spacer(modifier = Modifier.height(20.dp))
            }

            item {
                // These tabs appear only while the list is showing. The map layer below draws its
                // own copy, so the switch stays reachable when the map covers the list.
                StatusTabs(selectedTab) {
                    selectedTab = it
                }
            }

            item {
                Spacer(modifier = Modifier.height(20.dp))
            }

            // When the map tab is selected, the offers are not added to the list at all. Switching
            // back to the list tab rebuilds them from categoriesOffers.
            if (selectedTab == TabType.listTab) {
                val categoriesOffers = categoriesVM.categoriesOffers
                items(categoriesOffers) { offer ->
                    CategoriesOffersItemContent(offer, categoriesVM) {
                        // An offer row can send up any message, and it reuses the same dialog as
                        // the lock prompt. So confirming it also leads to membership management.
                        alertMessage = it
                    }
                }
            }

        }

        // This Column comes after the LazyColumn in the same Box and fills it with an opaque
        // background. That makes it fully hide the list while the map tab is active.
        if (selectedTab == TabType.mapTab) {
            Column(
                modifier = Modifier.fillMaxSize().background(bgColor121212)
                    .padding(
                        PaddingValues(
                            start = 12.dp, top = spaceBetweenFields, end = 12.dp,
                            bottom = spaceBetweenFields,
                        )
                    )
                    .onClicked {

                    },
                verticalArrangement = Arrangement.spacedBy(spaceBetweenFields),
                horizontalAlignment = Alignment.Start

            ) {

                StatusTabs(selectedTab) {
                    selectedTab = it
                }



                // weight(1f) gives the map all the height left over after the tab row.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    MapViewWithItems(
                        mapSearchViewModel,
                    )
                }
            }
        }


    }

    if (alertMessage.isNotEmpty()) {
        // The dialog is composed outside the Box, so it is not limited by the list or map layout.
        AlertMessageDialog2(
            null,
            alertMessage,
            null,
            "OK",
            "Cancel",
            object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    alertMessage = ""
                }

                // Only the confirm action navigates, and it clears the message first so the dialog
                // does not show again on return. The other two actions just close the dialog.
                override fun moveNextScreen() {
                    alertMessage = ""
                    dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route)
                }

                override fun moveBackScreen() {
                    alertMessage = ""
                }
            }
        )
    }

    showRedeem?.let {
    RedeeemVotureDialog(
        it,
        object : BottomSheetCommonInterface {
        override fun closeSheet() {
            showRedeem = null
        }
    })
}


}

@Composable
fun StatusTabs(selectedTab: TabType, onTabSelected: (TabType) -> Unit) {
    // The order of this list sets the left-to-right order of the tabs.
    val tabs = listOf(TabType.listTab, TabType.mapTab)

    // Full-width container with rounded corners and inner padding
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color(0xFF262626), RoundedCornerShape(6.dp))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each tab takes an equal share of the width. Tapping the tab that is already selected
        // still calls onTabSelected, and the caller simply assigns the same value again.
        tabs.forEach { tab ->
            val isSelected = tab == selectedTab
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) Color(0xFF121212) else Color.Transparent)
                    .clickable { onTabSelected(tab) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tab.title,
                    style = bold(TextSize13()),
                    color = if (isSelected) white else hintTextColor,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
fun lockCategoryItem(data: CategoryItem, modifier: Modifier, callBack: (CategoryItem) -> Unit) {
    Box(
        modifier = modifier.background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                callBack(data)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(77.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the top corners are rounded, so the image follows the card's rounded top
                // edge while its bottom edge meets the title area.
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                    data.imageUrl.handleNull(),
                    ContentScale.Crop
                )
            }

            // weight(1f) lets the title area fill whatever height the row gives the card after the
            // 77dp image. This is what lets fillMaxHeight from the grid even out cards in the same
            // row.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 10.dp)
                    .padding(top = 10.dp, bottom = 10.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                androidx.compose.material3.Text(
                    text = data.title.handleNull(),
                    color = textColorFAFAFA,
                    style = Medium(TextSize13()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

        }
        // The overlay is declared after the Column, so it draws on top of the image and title. It
        // uses the same "1" string test as the caller.
        if (data.isLocked == "1") {
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center
            ) {
                // This layer repeats the card's shape and border at 70% opacity so the card looks
                // disabled. It has its own clickable because it sits above the card, and a tap
                // there still reaches callBack with this card's data.
                Box(
                    modifier = Modifier.matchParentSize()
                        .background(
                            black171717.copy(alpha = 0.7f),
                            RoundedCornerShape(10.dp)
                        )
                        .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            callBack(data)
                        }
                )
                // The lock icon is tinted white at 70% alpha and centred by the enclosing Box
                // above the dimmed layer.
                Image(
                    painter = painterResource(Res.drawable.ic_lock),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(white.copy(alpha = 0.7f))
                )
            }
        }
    }
}
