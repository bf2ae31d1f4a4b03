/*
 * Draws a five-tab bottom navigation bar for the seller side and turns tab taps into route strings
 * passed to the homeNewRoute callback. Tab data comes from a fixed list of SingleNavigationItem
 * entries, and each tab's position in that list drives everything: which route it opens, whether
 * it becomes the raised circular scan button, and whether it carries the notification badge.
 * Selection and badge state are read from and written to the shared NavigationViewModel, so its
 * selectedIndex and notificationCount decide which icons and labels are tinted red. The caller
 * performs the actual navigation; this code only reports which route was chosen.
 */
package com.talreren.app.mainScreen.bottomNavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.unselectedColor
import com.talreren.app.theme.white
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.bold
import com.talreren.app.theme.NavigationButtonText
import com.talreren.app.theme.TextSize11
import rennodor.composeapp.generated.resources.ic_tabbar_scan
import rennodor.composeapp.generated.resources.ic_tabbar_selected_vhome
import rennodor.composeapp.generated.resources.ic_tabbar_home_unselect
import rennodor.composeapp.generated.resources.ic_tabbar_selectedoffer
import rennodor.composeapp.generated.resources.notification_item_selected
import rennodor.composeapp.generated.resources.notification_item_unselected
import rennodor.composeapp.generated.resources.offers_item_unselected
import rennodor.composeapp.generated.resources.profile_selected
import rennodor.composeapp.generated.resources.profile_unselected
import rennodor.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.painterResource

/**
 * Takes the view model whose selectedIndex is both read for tinting and written by ordinary tab
 * taps, plus a callback that receives a route string.
 */
@Composable
fun NavigationWidgetSeller(navigationViewModel: NavigationViewModel, homeNewRoute: (String) -> Unit) {
    // Order matters: entries are matched by position below, so moving one changes the route it
    // opens, and positions 1 and 2 are hard-wired to the badge and the scan button. The scan entry
    // uses the same drawable for both states, and the raised button loads ic_tabbar_scan itself
    // rather than reading the item's icons.
    val allNavButtons = arrayListOf(
        SingleNavigationItem(
            "Home",
            Res.drawable.ic_tabbar_selected_vhome,
            Res.drawable.ic_tabbar_home_unselect
        ),
        SingleNavigationItem(
            "Notification",
            Res.drawable.notification_item_selected,
            Res.drawable.notification_item_unselected
        ),
        SingleNavigationItem(
            "Scan",
            Res.drawable.ic_tabbar_scan,
            Res.drawable.ic_tabbar_scan
        ),
        SingleNavigationItem(
            "Offers", Res.drawable.ic_tabbar_selectedoffer,
            Res.drawable.offers_item_unselected
        ),
        SingleNavigationItem("Profile", Res.drawable.profile_selected, Res.drawable.profile_unselected)
    )
    // The outer layer paints the dark base with a 4dp shadow, then pads by the system navigation
    // bar insets so the tabs sit above the system bar; the inset adds to the bar's total height
    // instead of overlapping the tabs.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp
            )
            .background(bgColor121212)
            .padding(
                WindowInsets.navigationBars.asPaddingValues()
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The gradient rectangle is drawn over the inputFieldBackColor fill but under the tabs.
        // With the 55dp row as the only content, the fade ends about 1.65dp down (55 × 0.03).
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(inputFieldBackColor)
                .drawBehind {
                    // This draws a gradient at the top of the box
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color(0xFF262626), Color.Transparent),
                            // Make this small enough to be just at the top:
                            // 3% of the box's height
                            endY = size.height * 0.03f,
                            startY = 0f
                        )
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The fixed 55dp height is the tab strip; top alignment gives every column the same
            // starting edge, and padding or offsets inside each column do the finer placement.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(55.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                // index is the list position, and it is the value stored into selectedIndex, so
                // selection is tracked by position rather than by name.
                allNavButtons.forEachIndexed { index, item ->

                    when (index) {
                        // Position 2 is drawn as a raised circular scan button instead of an
                        // ordinary icon-and-label tab.
                        2 -> {

                            // width(0.dp) plus weight(1f) gives each of the five columns an equal
                            // share, e.g. 72dp each on a 360dp row, leaving SpaceAround no spare
                            // room to spread. This tap only reports the Scanner route and leaves
                            // selectedIndex unchanged, so the scan label turns red only when
                            // selectedIndex already equals 2. indication = null removes the press
                            // ripple.
                            Column(
                                modifier = Modifier
                                    .width(0.dp)
                                    .weight(1f)
                                    .clickable(
                                        interactionSource = MutableInteractionSource(),
                                        indication = null,
                                        onClick = {
                                            homeNewRoute(DashboardSubScreen.Scanner.route)
                                        }
                                    ),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // fillMaxSize stretches this box over the column's full 55dp
                                // height so the circle and the label are both positioned relative
                                // to its center.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The 56dp circle is taller than the 55dp strip; shifting it
                                    // up 22dp makes it stick out above the bar's top edge. offset
                                    // moves only where it draws, not the space it takes, so
                                    // neighbouring tabs keep their layout. Both gradient stops are
                                    // the same red, so it paints as a solid fill.
                                    Box(
                                        modifier = Modifier
                                            .size(56.dp)
                                            .offset(
                                                y = (-22).dp
                                            )
                                            .background(
                                                brush = Brush.verticalGradient(
                                                    colors = listOf(redEC1313, redEC1313)
                                                ),
                                                shape = CircleShape
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // item.name is passed as the image's content description
                                        // for accessibility services.
                                        Image(
                                            painterResource(Res.drawable.ic_tabbar_scan),
                                            item.name,
                                            modifier = Modifier.size(20.dp)
                                        )
                                    }
                                    // The label is pushed 15dp below the box center so it sits
                                    // under the raised circle rather than behind it.
                                    Column(
                                        modifier = Modifier
                                            .offset(y = 15.dp),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // Tinted red only while selectedIndex equals this
                                        // position; otherwise unselectedColor.
                                        Text(
                                            item.name, color = if (navigationViewModel.selectedIndex == index) redEC1313 else unselectedColor,
                                            style = semiBold(NavigationButtonText())
                                        )
                                    }
                                }

                            }
                        }

                        else -> {
                            // Ordinary tabs start 10dp below the strip's top. A tap first stores
                            // this position as selectedIndex and then reports the route for it, so
                            // the new highlight and the route callback come from the same tap.
                            Column(
                                modifier = Modifier
                                    .width(0.dp)
                                    .weight(1f)
                                    .padding(
                                        top = 10.dp
                                    )
                                    .clickable(
                                        interactionSource = MutableInteractionSource(),
                                        indication = null,
                                        onClick = {
                                            navigationViewModel.selectedIndex = index
                                            when (index) {
                                                // Position 3, the Offers entry, opens the staff
                                                // offer flow.
                                                3 -> {
                                                    homeNewRoute(DashboardSubScreen.LaunchStaffOfferScreenFlow.route)
                                                }

                                                // Position 4, the Profile entry, opens the staff
                                                // profile screen.
                                                4 -> {
                                                    homeNewRoute(DashboardSubScreen.MyStaffProfile.route)
                                                }

                                                // Position 0, the Home entry, returns to the home
                                                // screen.
                                                0 -> {
                                                    homeNewRoute(DashboardSubScreen.HomeScreen.route)

                                                }

                                                // Position 1, the Notification entry, opens the
                                                // staff notifications flow.
                                                1 -> {
                                                    homeNewRoute(DashboardSubScreen.StaffNotificationsScreenFlow.route)
                                                }

                                                2 -> {
                                                    homeNewRoute(DashboardSubScreen.HomeScreen.route)
                                                }
                                            }


                                        }
                                    ),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Box(
                                    modifier = Modifier,
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The icon swaps between the item's selected and unselected
                                    // drawables by comparing selectedIndex with this position;
                                    // ContentScale.Fit keeps the whole drawable inside the 24dp
                                    // square.
                                    Image(
                                        painterResource(
                                            if (navigationViewModel.selectedIndex == index) item.selectedIcon else item.unSelectedIcon
                                        ),
                                        item.name,
                                        modifier = Modifier.size(24.dp),
                                        contentScale = ContentScale.Fit
                                    )

                                    // Only the Notification tab at position 1 can show a count
                                    // badge.
                                    if (index == 1) {
                                        // A count of 0 hides the badge entirely, so no empty red
                                        // dot is drawn.
                                        if (navigationViewModel.notificationCount != 0)
                                            // The badge shares the icon's centered Box and is
                                            // nudged 10dp right and 7dp up so it overlaps the
                                            // icon's upper-right corner without changing the tab's
                                            // layout.
                                            Box(
                                                modifier = Modifier
                                                    .offset(
                                                        x = (10).dp,
                                                        y = (-7).dp
                                                    ) // Adjust offset to position the badge better
                                                    .size(17.dp)
                                                    .background(
                                                        redEC1313,
                                                        CircleShape
                                                    ),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                // Counts above 9 read "9+" so the text fits the 17dp
                                                // circle; e.g. 5 shows "5" and 12 shows "9+". A
                                                // negative count is neither 0 nor above 9, so it
                                                // would appear as its own number.
                                                Text(
                                                    text = if (navigationViewModel.notificationCount > 9) "9+" else navigationViewModel.notificationCount.toString(),
                                                    modifier = Modifier,
                                                    color = white,
                                                    style = bold(
                                                        TextSize11()
                                                    )
                                                )
                                            }
                                    }
                                }

                                // Keeps a 3dp gap between the icon, or icon plus badge, and the
                                // label below it.
                                Spacer(
                                    modifier = Modifier.height(3.dp)
                                )
                                // Uses the same tint rule and text style as the scan label, so all
                                // five labels change colour consistently when selectedIndex
                                // changes.
                                Text(
                                    item.name, color = if (navigationViewModel.selectedIndex == index) redEC1313 else unselectedColor,
                                    style = semiBold(NavigationButtonText())
                                )

                            }
                        }
                    }


                }
            }
        }
    }
}
