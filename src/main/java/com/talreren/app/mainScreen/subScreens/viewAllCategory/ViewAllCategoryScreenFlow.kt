/*
 * Shows a "View All Categories" screen: a title, a search bar that only navigates to the search
 * screen, and the categories from CategoriesVM laid out two per row. The list is fetched once on
 * entry and again on each refresh through BaseListWithRefresh. Each card is drawn by
 * viewAllLockCategoryItems and sends taps back through a callback, and the screen then asks for
 * login, opens the category details, or sets alertMessage. alertMessage is the only local state:
 * any non-empty value shows a dialog, and both dialog callbacks clear it again.
 */
package com.talreren.app.mainScreen.subScreens.viewAllCategory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.categotry.CategoriesVM
import com.talreren.app.models.category.CategoryItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.Medium
import com.talreren.app.theme.bold
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_lock
import rennodor.composeapp.generated.resources.ic_search_2
import rennodor.composeapp.generated.resources.reedom_empty_screen
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

/**
 * dashboardRoutes takes a finished route string, so every navigation from this screen goes through
 * that one callback and the screen never holds a navigator itself.
 */
@Composable
fun ViewAllCategoryScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    val vm = koinViewModel<CategoriesVM>()
    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition, so the list is not fetched again as state changes.
    LaunchedEffect(Unit) {
        vm.fetchLockCategories()
    }
    // An empty string means no dialog. Because the state is remembered, a pending message survives
    // recomposition but resets if the screen leaves composition.
    var alertMessage by remember { mutableStateOf("") }
    Box(
        modifier = Modifier.fillMaxSize().background(bgColor121212),
        contentAlignment = Alignment.TopStart,
    ) {

        // The second argument is the refresh action, and it repeats the same fetch as the initial
        // load. The empty view is shown only while the view model's flag is set.
        BaseListWithRefresh(
            vm,
            {
                vm.fetchLockCategories()
            }, emptyScreen = {
                if (vm.showLockCategoriesEmptyScreen) {
                    EmptyScreen(
                        Res.drawable.reedom_empty_screen,
                        "No redeemed categories yet",
                        "Browse categories or redeem them at vendors",
                        false
                    ) {

                    }
                }
            }) {
            // There are only two items: the header and the whole grid. The grid is one item, so
            // all cards are composed together rather than lazily row by row.
            LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(start = 12.dp, top = 15.dp, end = 12.dp, bottom = 30.dp)) {

                item {
                    Text(
                        text = "View All Categories",
                        style = bold(TextSize18()),
                        color = white
                    )

                    Spacer(modifier = Modifier.height(15.dp))


                    val source = MutableInteractionSource()
                    // The row looks like an input but holds only a hint text. A tap anywhere on it
                    // opens the search screen. indication = null means the tap shows no ripple.
                    Row(
                        modifier = Modifier.fillMaxWidth().height(36.dp)
                            .background(bgColor121212, RoundedCornerShape(6.dp))
                            .border(1.dp, inputBorderColorActive, RoundedCornerShape(6.dp))
                            .padding(horizontal = 13.dp)
                            .clickable(interactionSource = source, indication = null) {
                                dashboardRoutes(DashboardSubScreen.ViewAllOffersSearchScreen.route)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_search_2),
                            contentDescription = ""
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                        Text(
                            "Search by location, vendor, or category...",
                            style = TextSize15(),
                            color = hintTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1

                        )


                    }
                    Spacer(modifier = Modifier.height(15.dp))
                }
                item {
                    // When the list is null this item renders nothing, while the header above
                    // still shows.
                    val data = vm.lockCategories


                    if (data != null) {
                        // For example, 5 categories give (5 + 1) / 2 = 3 rows. The third row holds
                        // index 4 and then a Spacer for index 5.
                        val itemsPerRow = 2
                        // Number of rows, rounding up for a partly filled last row
                        val rows = (data.size + itemsPerRow - 1) / itemsPerRow
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            repeat(rows) { rowIndex ->
                                Row(
                                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    for (colIndex in 0 until itemsPerRow) {
                                        // Row-major order: rowIndex 1 with colIndex 0 gives index
                                        // 2, so the data order reads left to right, then top to
                                        // bottom.
                                        val index = rowIndex * itemsPerRow + colIndex
                                        if (index < data.size) {
                                            val itemData = data[index]
                                            viewAllLockCategoryItems(itemData,
                                                Modifier.weight(1f).fillMaxHeight(),
                                                {
                                                    // Only an explicit false sends the user to the login
                                                    // prompt. Any other result continues to the lock
                                                    // check.
                                                    if (vm.sharedPreferenceManager.isLoggedIn() == false) {
                                                        dashboardViewModel.commonLoading.askForLogIn()
                                                    } else {
                                                        // Locking is a string comparison with "1". Any other
                                                        // value, including null, is treated as unlocked and
                                                        // navigates to the details screen.
                                                        if (it.isLocked != "1"){
                                                            dashboardRoutes(
                                                                DashboardSubScreen.CategoryDetailsScreen.createRoute(
                                                                    it.id.handleNull()
                                                                )
                                                            )
                                                        }else{
                                                            // Setting a non-empty message makes the dialog below
                                                            // appear on the next recomposition.
                                                            alertMessage = "Please update your memberships"
                                                        }

                                                    }
                                                })
                                        } else {
                                            // Fill empty columns with Spacers to maintain row height
                                            Spacer(
                                                modifier = Modifier.weight(1f).fillMaxHeight()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // The dialog is emitted after the Box, so it is drawn over the whole list.
    if (alertMessage.isNotEmpty()){

        AlertMessageDialog2(null,alertMessage,null,"OK",null,object : BottomSheetCommonInterface{
            // Clearing the message is what removes the dialog, since it is shown only while the
            // message is non-empty.
            override fun closeSheet() {
                alertMessage = ""
            }

            // The message is cleared before navigating, so the dialog does not reappear if this
            // screen is composed again.
            override fun moveNextScreen() {
                alertMessage = ""
                dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route)
            }

        })
    }
}

/**
 * The caller's modifier carries the row weight and fillMaxHeight. It starts the chain so that the
 * background and border cover the full stretched cell.
 */
@Composable
fun viewAllLockCategoryItems(data: CategoryItem, modifier: Modifier, callBack: (CategoryItem) -> Unit) {
    // Remembering the source keeps the same interaction source across recompositions of the card.
    val source = remember { MutableInteractionSource() }

    // A Box is used so the lock overlay below can be stacked on top of the card content with the
    // same bounds.
    Box(modifier = modifier.background(black171717, RoundedCornerShape(10.dp)).border(
        1.dp, black1F1F1F,
        RoundedCornerShape(10.dp)
    ).clickable(interactionSource = source, indication = null) {
        callBack(data)
    }) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier.fillMaxWidth().height(77.dp)
            ) {
                // Only the top corners are clipped, matching the card's 10 dp rounding above the
                // title area.
                LocalNetworkImage(
                    Modifier.fillMaxSize().clip(
                        RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp
                        )
                    ),
                    data.imageUrl.handleNull(), ContentScale.Crop
                )
            }

            // weight(1f) gives the title area all height left under the 77 dp image. When the row
            // stretches to a taller neighbour, this area grows and the title stays at its top.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 10.dp)
                    .padding(top = 10.dp, bottom = 10.dp), contentAlignment = Alignment.TopCenter
            ) {
                androidx.compose.material3.Text(
                    data.title.handleNull(),
                    color = textColorFAFAFA,
                    style = Medium(TextSize13()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // This uses the same "1" check as the screen, so the cards that get an overlay are the
        // ones whose tap raises the membership alert.
        if (data.isLocked=="1"){
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center,
            ) {
                val source = remember {
                    MutableInteractionSource()
                }
                // The overlay sits above the card and is clickable itself, so it catches the taps.
                // It passes the same item to callBack, which lets the screen still react to taps
                // on locked cards.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(black171717.copy(alpha = 0.7f), RoundedCornerShape(10.dp))
                        .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
                        .clickable(interactionSource = source, indication = null) {
                            callBack(data)
                        }
                )

                // The lock icon is centred over the whole card and tinted to 70% white, so it
                // blends with the dimmed overlay.
                Image(
                    painter = painterResource(Res.drawable.ic_lock),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(white.copy(alpha = 0.7f))
                )
            }
        }
    }
}
