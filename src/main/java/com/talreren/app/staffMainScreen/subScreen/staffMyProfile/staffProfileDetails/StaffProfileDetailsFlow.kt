/*
 * Renders the staff account settings screen: a toolbar with back navigation sits above a scrolling
 * list of three cards for profile fields, notification toggles and account deletion.
 * StaffProfileDetailsFlow holds only the flag that shows the delete dialog. Each card keeps its
 * own values with rememberSaveable, so nothing entered in one card reaches the others or the caller.
 * Toggle taps travel from PreferenceToggle up through ToggleWithText to a setter lambda in
 * NotificationSetting. That setter writes the state, the card recomposes, and the new value flows
 * back down to move the thumb.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.staffProfileDetails

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.dialogue.deleteDialog.DeleteDialog
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.red960D0D
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import com.talreren.app.theme.Medium
import com.talreren.app.theme.bold
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16

import rennodor.composeapp.generated.resources.ic_delete_account
import rennodor.composeapp.generated.resources.ic_notification_preferences
import rennodor.composeapp.generated.resources.ic_profile_info
import rennodor.composeapp.generated.resources.ic_save_changes
import rennodor.composeapp.generated.resources.Res

import org.jetbrains.compose.resources.painterResource

/**
 * Builds the screen and owns showDeleteDialog. Back taps are passed out through dashboardRoutes as
 * a route string, so navigation itself is left to the caller.
 */
@Composable
fun StaffProfileDetailsFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (routes: String?) -> Unit,
) {
    // Shared by two writers: the DeleteInfo callback sets it to true and the dialog's first lambda
    // sets it back to false. Because it lives here rather than inside a list item, it survives the
    // item being scrolled away.
    var showDeleteDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212), // your bg color
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Tapping back hands DashboardSubScreen.POPBackStack.route to the caller-supplied router
        // instead of navigating from here.
        SubToolBar("Back to Profile", "Account Settings", "Manage your profile and preferences") {

            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }


        // Inside the Column, weight(1f) gives the list a fixed share of the height left below the
        // toolbar. The 0.dp request is clamped up to that share, so the list fills the remaining
        // space and scrolls within it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .background(bgColor121212),
            contentPadding = PaddingValues(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 30.dp),
        ) {
            // Each card keeps its values with rememberSaveable inside a lazy item. That state is
            // restored when the item comes back into composition, for example after it is
            // scrolled far enough out of view and back.
            item { ProfileInfo() }
            item { NotificationSetting() }
            // The spacer and the delete card share one item, so the 15dp gap always stays with the
            // card above it.
            item {
                Spacer(Modifier.height(15.dp))
                DeleteInfo {
                    showDeleteDialog = true
                }
            }


        }
    }

    // Composed only while the flag is true, so clearing the flag removes the dialog entirely. It
    // is placed after the Column so it draws above the screen content. The first lambda is the one
    // that resets the flag; the trailing lambda is the second action DeleteDialog receives.
    if (showDeleteDialog) {
        DeleteDialog({ showDeleteDialog = false }) {

        }
    }
}

/**
 * Stateless warning card. It only reports taps through onDeleteCallback, leaving any confirmation
 * or deletion to its caller.
 */
@Composable
fun DeleteInfo(onDeleteCallback : ()->Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(1.dp, red960D0D.copy(alpha = 0.5f), shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
    ) {

        Text(
            "Once you delete your account, there is no going back. This action will permanently delete your account, membership, redemption history, and all associated data.",
            color = hintTextColor,
            style = TextSize13(),
            lineHeight = 19.sp,
        )
        Spacer(Modifier.height(15.dp))
        // Because clickable comes after padding in the chain, only the area inside the 15dp side
        // padding reacts to touches. The null interactionSource and indication mean a tap shows no
        // ripple.
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(red960D0D, RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp)
                .clickable(interactionSource = null, indication = null) { onDeleteCallback() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_delete_account),
                contentDescription = "tick",
            )
            Spacer(Modifier.width(10.dp))
            androidx.compose.material.Text(
                "Delete Account",
                color = white,
                style = Medium(TextSize13())
            )
        }


    }
}

/**
 * Holds four independent preference flags, defaulting to true, true, true and false. Each flag is
 * handed to a ToggleWithText together with a lambda that overwrites it, and that write is what
 * triggers recomposition.
 */
@Composable
fun NotificationSetting() {
    var newOffers by rememberSaveable { mutableStateOf(true) }
    var expiringOffers by rememberSaveable { mutableStateOf(true) }
    var membership by rememberSaveable { mutableStateOf(true) }
    var marketing by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
    ) {
        Row(
            modifier = Modifier,
            Arrangement.Start,
            Alignment.Top
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_notification_preferences),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = "Notification Preferences",
                color = textColorFAFAFA,
                style = bold(TextSize16())
            )
        }

        Spacer(Modifier.height(15.dp))

        // Each row follows the same pattern: the current value goes down, and the toggled value
        // comes back through the lambda into that row's own variable.
        ToggleWithText(
            title = "New Offers",
            description = "Get notified when new offers are available",
            checked = newOffers,
            onCheckedChange = { newOffers = it }
        )

        Spacer(Modifier.height(15.dp))

        ToggleWithText(
            title = "Expiring Offers",
            description = "Reminders about offers expiring soon",
            checked = expiringOffers,
            onCheckedChange = { expiringOffers = it }
        )

        Spacer(Modifier.height(15.dp))

        ToggleWithText(
            title = "Membership Reminders",
            description = "Alerts about your membership status",
            checked = membership,
            onCheckedChange = { membership = it }
        )

        Spacer(Modifier.height(15.dp))

        ToggleWithText(
            title = "Marketing Communications",
            description = "Promotional emails and special offers",
            checked = marketing,
            onCheckedChange = { marketing = it }
        )
        Spacer(Modifier.height(15.dp))

        Row(
            modifier = Modifier
                .height(36.dp)
                .background(black171717, RoundedCornerShape(6.dp))
                .border(1.dp, white.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            androidx.compose.material.Text(
                "Save Preferences",
                color = white,
                style = Medium(TextSize13())
            )
        }

    }

}

/**
 * Stateless row that passes checked and onCheckedChange straight through to PreferenceToggle. The
 * displayed state therefore changes only when the caller stores the new value.
 */
@Composable
fun ToggleWithText(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The text column takes weight(1f), so it gets only the width left after the fixed 42dp
    // toggle. Long descriptions wrap instead of pushing the toggle off the row.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Left text
        Column(
            modifier = Modifier.weight(1f) // ✅ prevents pushing toggle
        ) {
            Text(
                title,
                color = textColorFAFAFA,
                style = Medium(TextSize15())
            )

            Spacer(modifier = Modifier.height(3.dp))

            Text(
                description,
                color = hintTextColor,
                style = TextSize13(),
                lineHeight = 19.sp
            )
        }


        PreferenceToggle(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * A switch drawn by hand. A click reports !checked and never changes anything itself, so a caller
 * that ignores the callback leaves the switch frozen.
 */
@Composable
fun PreferenceToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Animates the thumb between 2dp and 19dp whenever checked changes. Inside the 42dp track with
    // 2dp padding, the thumb's left edge sits 4dp from the track edge when off; when on, the 18dp
    // thumb spans 21dp to 39dp.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 19.dp else 2.dp,
        label = "thumbOffset"
    )

    // clip comes before background and clickable, so both the fill and the touch area follow the
    // rounded shape. RoundedCornerShape(60) is in percent, which is enough to round the 22dp ends
    // completely. The padding comes after clickable, so the whole track, padding included,
    // responds to taps.
    Box(
        modifier = modifier
            .width(42.dp)
            .height(22.dp)
            .clip(RoundedCornerShape(60))
            .background(
                if (checked) redEC1313
                else inputBorderColorActive
            )
            .clickable { onCheckedChange(!checked) }
            .padding(2.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Thumb
        Box(
            modifier = Modifier
                .offset(x = thumbOffset , y = 0.dp)
                .size(18.dp)
                .clip(CircleShape)
                .background(bgColor121212)
        )
    }
}

/**
 * Keeps username, email and password as local strings, with the first two prefilled and the
 * password empty. Each input field writes its edits back through onValueChange, and the values
 * stay inside this card.
 */
@Composable
fun ProfileInfo() {
    var firstName by rememberSaveable { mutableStateOf("Sample Venue") }
    var email by rememberSaveable { mutableStateOf("venue@mail.example") }
    var password by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
    ) {
        Row(
            modifier = Modifier,
            Arrangement.Start,
            Alignment.Top
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_profile_info),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = "Profile Information",
                color = textColorFAFAFA,
                style = bold(TextSize16())
            )
        }

        Spacer(Modifier.height(20.dp))

        // InputWithHeading receives the field as a content lambda, so the heading and spacing come
        // from it while the field keeps its own callback.
        InputWithHeading(
            "Username",
            content = {

                SimpleInputFieldWithOutIcon(
                    value = firstName,
                    hint = "Enter your username",
                    onValueChange = { data -> firstName = data }
                )
            }
        )

        Spacer(Modifier.height(15.dp))

        InputWithHeading(
            "Email Address",
            content = {


                EmailInputFieldWithOutIcon(
                    value = email,
                    isValueNotMandatory = true,
                    hint = "Enter your email address",
                    onValueChange = { data -> email = data }
                )

            }
        )

        Spacer(Modifier.height(15.dp))

        InputWithHeading(
            "Password",
            content = {


                PasswordInputField(
                    value = password,
                    hint = "Enter your password",
                    onValueChange = { data -> password = data }
                )       }
        )


        Spacer(Modifier.height(8.dp))

        // Tells the user that an empty password field means keeping the current password, which
        // matches the empty starting value above.
        androidx.compose.material.Text("Leave blank to keep current password", color = hintTextColor, style = TextSize11())

        Spacer(Modifier.height(20.dp))

        // Styled like the delete button, with a 36dp height and 6dp corners, but filled with
        // redEC1313 and showing the save icon beside its label.
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(redEC1313, RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_save_changes),
                contentDescription = "tick",
            )
            Spacer(Modifier.width(10.dp))
            androidx.compose.material.Text(
                "Save Changes",
                color = white,
                style = Medium(TextSize13())
            )
        }


    }
}
