/*
 * Draws the dashboard's top bar in Compose from a set of flags and text held by ToolBarViewModel,
 * so one composable can serve many screens. Each flag turns on one section by itself: a centred
 * logo behind everything, a back button with heading, a heading-only title, a membership tier
 * chip, a welcome block, and a trailing area with a profile button, a notification bell with a
 * count badge and a Clear All action. Every tap except Clear All leaves through the
 * dashboardRoutes callback with a DashboardSubScreen route string. Clear All calls the view
 * model's optional clearAllClicked instead. The plan name and user image come from a UserViewModel
 * obtained through Koin, and SharedPreferenceManager.isStaffLogin chooses between the staff and
 * customer variants.
 */
package com.talreren.app.mainScreen.toolBar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.extensionFunctions.TopButtonWithBackground
import com.talreren.app.common.extensionFunctions.TopButtonWithBackground2
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bold
import com.talreren.app.theme.Normal
import com.talreren.app.theme.TextSize8
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.black
import com.talreren.app.theme.white
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.textColor78350F
import com.talreren.app.theme.grayCECCCF
import com.talreren.app.theme.textColor2B2B2D
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.strokeColor9CA3AF
import com.talreren.app.theme.spaceBetweenFields
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.app_logo_auth
import rennodor.composeapp.generated.resources.dummy_profile_pic
import rennodor.composeapp.generated.resources.ic_profile_toolbar
import rennodor.composeapp.generated.resources.messages_dummy_profile
import rennodor.composeapp.generated.resources.notification_icon
import rennodor.composeapp.generated.resources.tool_bar_back
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Reads toolBarViewModel's flags while composing and never writes to them, so the caller sets the
 * flags and the bar shows whatever combination is on, including combinations that overlap on
 * screen.
 */
@Composable
fun ToolBar(
    toolBarViewModel: ToolBarViewModel,
    dashboardRoutes: (String) -> Unit
)
{

    // Both dependencies come from Koin: koinInject resolves SharedPreferenceManager, and
    // koinViewModel returns a UserViewModel tied to the current ViewModelStoreOwner, so
    // composables under the same owner read the same plan name and image.
    val sharePref = koinInject<SharedPreferenceManager>()
    val userViewModel = koinViewModel<UserViewModel>()


    // A Box stacks its children, so the logo drawn first sits underneath the Row that follows and
    // stays centred across the full width whatever the Row holds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(black)
    )
    {
        // The logo depends only on showAppIcon, not on the Row flags, so it can show behind a back
        // button or heading when both are set.
        if (toolBarViewModel.showAppIcon)
        {

            Box(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                contentAlignment = Alignment.Center
            )
            {
                // Width 110.dp with aspect ratio 4.909091 gives a height of about 22.4.dp, and the
                // 5.dp top padding sits above that. FillBounds stretches the image to exactly this
                // size, ignoring its own proportions.
                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
                        .width(110.dp)
                        .aspectRatio(4.909091f)
                        .align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(resource = Res.drawable.app_logo_auth),
                        contentDescription = "tier",
                        modifier = Modifier.fillMaxSize().align(Alignment.Center),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
        }

        // SpaceBetween spreads the unweighted children apart, but weighted children take the
        // leftover width. For example, on a 360.dp bar with 32.dp of horizontal padding, and with
        // the welcome block and the trailing box as the only children, each gets 164.dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            if (toolBarViewModel.showBackTextAndClose)
            {
                // The back button sends the POPBackStack route through dashboardRoutes. remember
                // keyed on dashboardRoutes keeps the same lambda instance across recompositions
                // and builds a new one only when the callback itself changes.
                SingleToolbarActionButton(
                    Modifier.size(36.dp),
                    Res.drawable.tool_bar_back,
                    0f,
                    callback = remember(dashboardRoutes) {
                        {
                            dashboardRoutes(DashboardSubScreen.POPBackStack.route)

                        }
                    },
                )
            }
            if (toolBarViewModel.showBackTextAndClose)
            {
                // A blank heading, empty or whitespace only, skips both the spacer and the text,
                // so the back button stands alone with no gap after it.
                if (!toolBarViewModel.backHeading.isBlank())
                {
                    if (toolBarViewModel.showBackTextAndClose)
                        Spacer(modifier = Modifier.width(10.dp))
                    // In this mode the heading is white TextSize18 with no weight, so it sits
                    // directly after the back button and the 10.dp spacer.
                    Text(
                        toolBarViewModel.backHeading,
                        style = bold(TextSize18()),
                        color = white,
                        modifier = Modifier,
                    )
                }

            }
            // Heading-only mode uses the larger TextSize20 in primaryColor and takes weight 1f, so
            // the title fills the free width instead of being placed by SpaceBetween. It is drawn
            // even when the heading is blank.
            if (toolBarViewModel.showBackTextOnly)
            {
                Text(
                    toolBarViewModel.backHeading,
                    style = bold(TextSize20()),
                    color = primaryColor,
                    modifier = Modifier.weight(1f),
                )
            }
            if (toolBarViewModel.showTier)
            {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                )
                {
                    // The tier chip is drawn only when checkForSuccess accepts
                    // userViewModel.hasAvtive. Otherwise the surrounding Box stays empty.
                    if (checkForSuccess(userViewModel.hasAvtive))
                    {

                        val silverGradientBrush = Brush.horizontalGradient(
                            listOf(Color(0xFFD1DAE5), Color(0xFFE0E6EF), Color(0xFFABB7C8))
                        )
                        val goldGradientBrush = Brush.horizontalGradient(
                            listOf(Color(0xFFFDDA5D), Color(0xFFFEEF88), Color(0xFFFCCC3F))
                        )
                        val platinumGradientBrush = Brush.horizontalGradient(
                            listOf(Color(0xFF374559), Color(0xFF455367), Color(0xFF283346))
                        )

                        // The plan name is matched in lowercase, so "Gold" and "GOLD" both pick
                        // the gold brush. Any other value, including an empty name, falls through
                        // to the platinum brush.
                        val levelName = userViewModel.planName.lowercase()

                        val gradient =
                            if (levelName == "silver")
                            {
                                silverGradientBrush
                            } else if (levelName == "gold")
                        {
                            goldGradientBrush
                        } else
                        {
                            platinumGradientBrush
                        }


                        // The chip is fixed at 66.dp by 20.dp, so it does not grow to fit a long
                        // plan name. Tapping it routes to ManageMembershipScreen.
                        Box(
                            modifier = Modifier
                                .width(66.dp)
                                .height(20.dp)
                                .background(brush = gradient, shape = RoundedCornerShape(18.dp))
                                .onClicked(remember(dashboardRoutes) {
                                    {
                                        dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route)
                                    }
                                }),
                            contentAlignment = Alignment.TopStart
                        )
                        {
                            // The label is the plan name in uppercase. Its colour follows the same
                            // lowercase match as the brush: "gold" gives textColor78350F, "silver"
                            // gives black, and every other value gives white, matching the
                            // platinum fallback.
                            Text(
                                userViewModel.planName.uppercase(),
                                modifier = Modifier.align(Alignment.Center),
                                color = when (levelName)
                                {
                                    "silver" ->
                                    {
                                        black
                                    }

                                    "gold" ->
                                    {
                                        textColor78350F
                                    }

                                    else ->
                                    {
                                        white
                                    }
                                },
                                style = bold(TextSize8())
                            )
                        }
                    }

                }

            }

            // Tapping anywhere in the welcome block routes to the Account screen. The block has
            // weight 1f, so it shares the leftover width with the trailing box.
            if (toolBarViewModel.showProfileBox)
            {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .onClicked(remember(dashboardRoutes) {
                            {
                                dashboardRoutes(DashboardSubScreen.Account.route)
                            }
                        }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                )
                {
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .background(
                                color = Color.Transparent, shape = RoundedCornerShape(80.dp)
                            ),

                        contentAlignment = Alignment.TopStart
                    )
                    {
                        // isStaffLogin is read while composing, so the picture switches between
                        // the two fixed drawables only when this part recomposes. No user image is
                        // loaded here.
                        Image(
                            painter = painterResource(
                                if (sharePref.isStaffLogin()) Res.drawable.messages_dummy_profile else Res.drawable.dummy_profile_pic
                            ),
                            contentDescription = "Profile Pic",
                            modifier = Modifier.fillMaxSize().clip(CircleShape),
                            contentScale = ContentScale.Fit
                        )
                    }
                    Spacer(modifier = Modifier.width(5.dp))
                    // Width 0.dp plus weight 1f lets the column take exactly the space left after
                    // the 30.dp picture and the 5.dp spacer. The single-line ellipsis on the name
                    // needs that bounded width to cut long text.
                    Column(
                        modifier = Modifier.width(0.dp).weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    )
                    {
                        androidx.compose.material3.Text(
                            "Welcome,", style = Normal(
                                TextSize12()
                            ), color = grayCECCCF,
                        )
                        // The displayed name is a fixed string chosen by isStaffLogin, not a value
                        // read from the user view model.
                        androidx.compose.material3.Text(
                            if (sharePref.isStaffLogin()) "ABC Handyman" else "Casey Brook",

                            style = bold(
                                TextSize18()
                            ),
                            color = textColor2B2B2D,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

            }

            // The trailing box is always present and always weighted, and CenterEnd pins its
            // content to the right edge. Its children are in a Box rather than a Row, so when
            // several flags are on they are drawn over one another at that spot.
            Box(
                modifier = Modifier.width(0.dp).weight(1f),

                contentAlignment = Alignment.CenterEnd
            )
            {
                if (toolBarViewModel.showProfileImage)
                {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    )
                    {
                        // The profile button receives userViewModel.userImage along with
                        // ic_profile_toolbar. It is a 34.dp rounded button with a redEC1313 fill
                        // and a 1.dp strokeColor9CA3AF border.
                        TopButtonWithBackground2(
                            userViewModel.userImage,
                            Modifier.size(34.dp).background(redEC1313, RoundedCornerShape(70.dp))
                                .border(1.dp, strokeColor9CA3AF, RoundedCornerShape(70.dp)),
                            Res.drawable.ic_profile_toolbar,
                            remember(sharePref, dashboardRoutes) {
                                {
                                    // isStaffLogin is checked when the button is tapped, not when
                                    // it is composed. Staff go to MyStaffProfile and everyone else
                                    // goes to Account. sharePref is a remember key because the
                                    // lambda captures it.
                                    if (sharePref.isStaffLogin())
                                    {
                                        dashboardRoutes(DashboardSubScreen.MyStaffProfile.route)
                                    } else
                                    {
                                        dashboardRoutes(DashboardSubScreen.Account.route)
                                    }
                                }
                            },

                        )
                    }
                }

                if (toolBarViewModel.showNotification)
                {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    )
                    {
                        TopButtonWithBackground(
                            Modifier.size(36.dp),
                            Res.drawable.notification_icon,
                            remember(dashboardRoutes) {
                                {
                                    dashboardRoutes(DashboardSubScreen.NotificationScreen.route)
                                }
                            },
                        )

                        // The badge animates in when notificationCount rises above zero and out
                        // when it drops to zero or below. A count of 3 shows "3", and larger
                        // counts are printed in full inside the 20.dp circle.
                        androidx.compose.animation.AnimatedVisibility(toolBarViewModel.notificationCount > 0, modifier = Modifier.align(Alignment.TopEnd)) {
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape)
                                    .background(primaryColor, CircleShape),
                                contentAlignment = Alignment.Center
                            )
                            {
                                Text(
                                    text = toolBarViewModel.notificationCount.toString(),
                                    style = TextSize11(),
                                    color = white,
                                    textAlign = TextAlign.Center,

                                    )
                            }
                        }
                    }
                }
                if (toolBarViewModel.showClearAll)
                {
                    // Clear All shows no ripple or other press feedback, because both
                    // interactionSource and indication are null. clearAllClicked is optional, so
                    // if no handler is set the tap does nothing.
                    Text(
                        "Clear All",
                        color = redEC1313,
                        modifier = Modifier.clickable(interactionSource = null, indication = null) {
                            toolBarViewModel.clearAllClicked?.invoke()
                        }.padding(horizontal = spaceBetweenFields),
                        style = bold(TextSize14())
                    )
                }


            }
        }
    }
}
