/*
 * Renders one top bar row for the chat area whose sections are each switched on by a flag read
 * from the ToolBarViewModel. The flags are independent, so several sections can show together, and
 * every section given weight(1f) splits the leftover width equally with the others. Taps are not
 * handled here: they become route strings passed to dashboardRoutes, so the caller decides what
 * each route does. The profile picture and name depend on whether the injected
 * SharedPreferenceManager reports a staff login, and Clear All calls the view model's optional
 * clearAllClicked callback instead of routing.
 */
package com.talreren.app.mainScreen.toolBar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.extensionFunctions.TopButtonWithBackground
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.bold
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.textColor2B2B2D
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_profile_pic
import rennodor.composeapp.generated.resources.messages_dummy_profile
import rennodor.composeapp.generated.resources.notification_icon
import rennodor.composeapp.generated.resources.tool_bar_back
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

// Chat toolbar: lays out the back controls, the profile box, the notification badge
// and the clear-all link.
@Composable
fun ToolBarChat(toolBarViewModel: ToolBarViewModel, dashboardRoutes: (String) -> Unit) {
    // koinInject resolves the manager from the Koin container during composition, and it is read
    // only to choose the profile image and name.
    val sharedPreferenceManager: SharedPreferenceManager = koinInject()
    // The with block lets the body read showBackTextAndClose, backHeading, notificationCount and
    // the other members without the toolBarViewModel prefix.
    with(toolBarViewModel) {
        // SpaceBetween pushes the first and last visible children to the edges, while weighted
        // children take up whatever width is free.
        Row(
            modifier = Modifier.fillMaxWidth().background(white)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 10.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBackTextAndClose) {
                // The back arrow sends the POPBackStack route, and the caller decides what that
                // route does.
                SingleToolbarActionButton(
                    modifier = Modifier.size(36.dp), drawableResource = Res.drawable.tool_bar_back, rotation = 0f
                ) {
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
            }
            // The heading appears beside the arrow only when it is not blank, so a blank or
            // whitespace heading leaves just the arrow.
            if (showBackTextAndClose && backHeading.isNotBlank()) {
                // The inner check always passes here because the outer condition already requires
                // the flag, so the 10dp gap always comes with this heading.
                if (showBackTextAndClose) Spacer(modifier = Modifier.width(10.dp))
                Text(
                    backHeading,
                    color = textColor2B2B2D,
                    style = bold(TextSize18()),
                    modifier = Modifier.weight(1f)
                )
            }
            // When both back flags are set and the heading is not blank, the heading is drawn
            // twice, and each copy's weight(1f) gives the two copies equal shares of the free
            // width.
            if (showBackTextOnly) {
                Text(
                    backHeading,
                    color = primaryColor,
                    style = bold(TextSize20()),
                    modifier = Modifier.weight(1f)
                )
            }
            if (showProfileBox) {
                // The whole weighted row, picture and name together, is one click target for the
                // Account route.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            dashboardRoutes(DashboardSubScreen.Account.route)
                        }
                ) {
                    Box(
                        modifier = Modifier.size(30.dp).background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(80.dp)
                        )
                    ) {
                        // A non-staff login shows messages_dummy_profile and a staff login shows
                        // dummy_profile_pic, clipped to a circle inside the 30dp box.
                        Image(
                            painter = painterResource(if (!sharedPreferenceManager.isStaffLogin()) Res.drawable.messages_dummy_profile else Res.drawable.dummy_profile_pic),
                            contentDescription = "Profile Pic",
                            modifier = Modifier.fillMaxSize().clip(CircleShape)
                        )
                    }
                    Spacer(modifier = Modifier.width(5.dp))
                    // width(0.dp) with weight(1f) gives the name only the width that is left, so a
                    // long name is ellipsized instead of pushing the notification button out of
                    // the row.
                    Column(
                        modifier = Modifier.width(0.dp).weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The name is one of two fixed strings, chosen by the same staff check as
                        // the picture.
                        Text(
                            text = if (!sharedPreferenceManager.isStaffLogin()) "ABC Handyman" else "Riley Carter",
                            color = textColor2B2B2D,
                            style = bold(TextSize18()),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            if (showNotification) {
                // The Box stacks the count badge over the notification button.
                Box {
                    TopButtonWithBackground(modifier = Modifier.size(36.dp), drawableResource = Res.drawable.notification_icon) {
                        dashboardRoutes(DashboardSubScreen.NotificationScreen.route)
                    }

                    // A count of zero or below hides the badge with an animation. Larger counts
                    // are shown in full, so 125 prints "125" inside the 20dp circle.
                    androidx.compose.animation.AnimatedVisibility(visible = notificationCount > 0, modifier = Modifier.align(Alignment.TopEnd)) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(20.dp)
                                .clip(CircleShape)
                                .background(
                                    primaryColor,
                                    CircleShape)
                        ) {
                            Text(
                                text = notificationCount.toString(),
                                color = white,
                                style = TextSize11(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // Passing null for interactionSource and indication means there is no press ripple.
            // Because clearAllClicked is nullable, a tap does nothing when no callback is set.
            if(showClearAll)
                Text(
                    text = "Clear All",
                    color = redEC1313,
                    style = bold(TextSize14()),
                    modifier = Modifier.clickable(interactionSource = null, indication = null) {
                        clearAllClicked?.invoke()
                    }.padding(horizontal = spaceBetweenFields)
                )


        }
    }
}
