/*
 * Draws a five-item bottom navigation bar and routes taps to dashboard sub-screens. The selected
 * tab is held in navigationViewModel.selectedIndex. Each composition reads it to pick icons and
 * label colours, and each tap writes it and then passes a route string to homeNewRoute. The centre
 * Home item is drawn as a raised red circle that always shows its selected icon, while the others
 * swap between selected and unselected icons. The Notification item carries a count badge from
 * navigationViewModel.notificationCount, and the My Offers item also sets
 * dashboardViewModel.selectedTab before it navigates.
 */
package com.talreren.app.mainScreen.bottomNavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.bold
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.NavigationButtonText
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.unselectedColor
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.categories_item_selected
import rennodor.composeapp.generated.resources.categories_item_unselected
import rennodor.composeapp.generated.resources.home_item_selected
import rennodor.composeapp.generated.resources.home_unselected
import rennodor.composeapp.generated.resources.notification_item_selected
import rennodor.composeapp.generated.resources.notification_item_unselected
import rennodor.composeapp.generated.resources.offers_item_selected
import rennodor.composeapp.generated.resources.offers_item_unselected
import rennodor.composeapp.generated.resources.profile_selected
import rennodor.composeapp.generated.resources.profile_unselected

import org.jetbrains.compose.resources.painterResource

// Bottom navigation bar with its five items.
@Composable
fun NavigationWidget(
    dashboardViewModel: DashboardViewModel,
    navigationViewModel: NavigationViewModel,
    homeNewRoute: (String) -> Unit
) {
    // The list position of each item is its index everywhere below. Index 2 picks the raised
    // centre layout, the when block maps 0 to 4 to routes, and index 1 gets the badge. Reordering
    // or inserting items changes which route and layout each one gets, unless those index checks
    // change with it. The list is rebuilt on every composition, so it holds no state of its own.
    val allNavButtons = arrayListOf(
        SingleNavigationItem(
            name = "Categories",
            selectedIcon = Res.drawable.categories_item_selected,
            unSelectedIcon = Res.drawable.categories_item_unselected
        ),
        SingleNavigationItem(
            name = "Notification",
            selectedIcon = Res.drawable.notification_item_selected,
            unSelectedIcon = Res.drawable.notification_item_unselected
        ),
        SingleNavigationItem(
            name = "Home",
            selectedIcon = Res.drawable.home_item_selected,
            unSelectedIcon = Res.drawable.home_unselected
        ),
        SingleNavigationItem(
            name = "My Offers",
            selectedIcon = Res.drawable.offers_item_selected,
            unSelectedIcon = Res.drawable.offers_item_unselected
        ),
        SingleNavigationItem(
            name = "Profile",
            selectedIcon = Res.drawable.profile_selected,
            unSelectedIcon = Res.drawable.profile_unselected
        )
    )

    // The outer box paints the dark background and shadow, then pads its content by the system
    // navigation bar insets. The bar's colour therefore extends under the gesture or button area,
    // while the items sit above it.
    Box(
        Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp
            )
            .background(bgColor121212)
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        contentAlignment = Alignment.TopStart
    ) {

        // The inner box wraps the 55dp row, so its height, and with it the gradient band below,
        // follows that row height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(inputFieldBackColor)
                // thin shade along the top edge of the bar
                .drawBehind {
                    // The gradient runs from the grey at the top edge to transparent at 3% of the
                    // box height, for example about 1.65dp on a 55dp box. Below endY the default
                    // clamp keeps it transparent, so only a thin band is shaded.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF262626),
                                Color.Transparent
                            ),
                            startY = 0f,
                            endY = size.height * 0.03f
                        )
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Every child gets weight 1f with zero base width, so the five items share the width
            // equally and SpaceAround has no spare space left to distribute.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(55.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                allNavButtons.forEachIndexed { index, item ->

                    val interactionSource = MutableInteractionSource()

                    // Only the Home item at index 2 takes this branch. Every other index uses the
                    // layout in the else branch.
                    if(index==2){

                        // center home button, drawn raised above the bar

                        val adaptiveColor = listOf(
                            redEC1313,
                            redEC1313
                        )

                        // The null indication means taps show no ripple. The click handler writes
                        // selectedIndex before routing, so the label colour updates on the next
                        // composition.
                        Column(
                            modifier = Modifier
                                .width(0.dp).weight(1f)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    navigationViewModel.selectedIndex = index
                                    homeNewRoute(DashboardSubScreen.HomeScreen.route)
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {


                                // The 56dp circle is centred in the 55dp row, which puts its top
                                // at about -0.5dp. The -22dp offset then moves the top to about
                                // -22.5dp, above the row's top edge. An offset does not change
                                // layout, so the neighbouring items do not move.
                                Box(
                                    modifier = Modifier
                                        .size(56.dp)
                                        .offset(y = (-22).dp)
                                        .background(
                                            brush = Brush.verticalGradient(adaptiveColor),
                                            shape = CircleShape
                                        ),
                                    contentAlignment = Alignment.Center

                                ) {
                                    // The icon is always home_item_selected, whatever
                                    // selectedIndex holds, so only the label colour shows whether
                                    // Home is selected.
                                    Image(
                                        painter = painterResource(Res.drawable.home_item_selected),
                                        contentDescription = item.name,
                                        modifier = Modifier.size(20.dp),
                                    )
                                }






                                // The label is shifted 15dp below the centre of the row so it sits
                                // under the raised circle instead of behind it.
                                Column(
                                    modifier = Modifier.offset(y = 15.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {

                                    Text(
                                        text = item.name,
                                        color = if (navigationViewModel.selectedIndex == index) redEC1313
                                        else unselectedColor,
                                        style = semiBold(NavigationButtonText())
                                    )
                                }
                            }
                        }

                    }else {

                        // mark selected unselected button for all other tab except center tab
                        Column(
                            modifier = Modifier
                                .width(0.dp).weight(1f)
                                .padding(top = 10.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // selectedIndex is set for every tap before the route callback
                                    // runs. This includes a tap on the tab that is already
                                    // selected, and homeNewRoute still receives the route.
                                    navigationViewModel.selectedIndex = index

                                    // Each index sends the route of its screen to homeNewRoute.
                                    // What happens with that route, such as stacking or replacing
                                    // screens, is left to the caller.
                                    when (index) {
                                        0 -> {
                                            homeNewRoute(DashboardSubScreen.CategoryScreen.route)
                                        }

                                        1 -> {
                                            homeNewRoute(DashboardSubScreen.NotificationScreen.route)
                                        }

                                        2 -> {
                                            homeNewRoute(DashboardSubScreen.HomeScreen.route)
                                        }

                                        3 -> {
                                            // Every tap on My Offers resets
                                            // dashboardViewModel.selectedTab to "All" before the
                                            // route is sent, whatever tab was set before.
                                            dashboardViewModel.selectedTab="All"
                                            homeNewRoute(DashboardSubScreen.MyOfferScreenFlow.route)
                                        }

                                        4 -> {
                                            homeNewRoute(DashboardSubScreen.Account.route)
                                        }
                                    }


                                },

                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally

                        ) {

                            // The box stacks the badge over the icon, and both are centred.
                            Box(
                                contentAlignment = Alignment.Center
                            ) {

                                // The icon comes from comparing selectedIndex with this item's
                                // index, so exactly one of the side items shows its selected icon
                                // when selectedIndex holds its index.
                                Image(
                                    painter = painterResource(
                                        if (navigationViewModel.selectedIndex == index) item.selectedIcon else item.unSelectedIcon
                                    ),
                                    contentDescription = item.name,
                                    modifier = Modifier.size(24.dp),
                                    contentScale = ContentScale.Fit
                                )

                                // Only the Notification item can show the badge, and only when
                                // notificationCount is not zero.
                                if (index == 1) {
                                    if (navigationViewModel.notificationCount != 0)
                                        // The 17dp circle is shifted 10dp right and 7dp up from
                                        // the icon's centre, toward its top-right corner. Because
                                        // an offset is used, the icon keeps its centred place.
                                        Box(
                                            modifier = Modifier
                                                .offset(x = 10.dp, y = (-7).dp)
                                                .size(17.dp)
                                                .background(redEC1313, CircleShape),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // Counts above 9 are capped to fit the small circle,
                                            // so 12 shows as "9+" and 7 shows as "7".
                                            Text(
                                                text = if (navigationViewModel.notificationCount > 9) "9+"
                                                else navigationViewModel.notificationCount.toString(),
                                                color = white,
                                                style = bold(TextSize11())
                                            )
                                        }
                                }

                            }
                            // A 3dp gap separates the icon from the label. The 10dp top padding on
                            // the column keeps the side items level with the raised Home label.
                            Spacer(modifier = Modifier.height(3.dp))
                            // The label turns red only while selectedIndex equals this item's
                            // index, which matches the icon choice above.
                            Text(
                                text = item.name,
                                color = if (navigationViewModel.selectedIndex == index) redEC1313
                                else unselectedColor,
                                style = semiBold(NavigationButtonText())
                            )

                        }
                    }
                }
            }

        }
    }


}
