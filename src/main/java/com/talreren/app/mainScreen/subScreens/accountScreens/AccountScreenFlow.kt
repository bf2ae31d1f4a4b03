/*
 * The account overview (bottom-bar Profile tab): cover and profile photo (each replaceable through
 * the photo picker and AccountScreenViewModel's upload calls), name and e-mail, the membership and
 * savings figures the view model holds, links to the account screens, log out and delete account.
 * A guest sees a prompt to log in instead. The profile comes from DashboardViewModel's profile
 * response, refreshed when the screen opens and after each upload.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.MainButton
import com.talreren.app.common.dialogue.deleteDialog.DeleteDialog
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.editProfile.UploadPhoto
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Guests get only the log-in prompt. For a logged-in user the fields shown are whatever
 * AccountScreenViewModel holds after fillUserDetails: first from the cached user, then from each
 * profile response.
 */
@Composable
fun AccountScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // Resolved through Koin. Every field shown below, and the upload, log-out and delete calls, go
    // through this one instance.
    val accountScreenViewModel = koinViewModel<AccountScreenViewModel>()
    // collectAsState is called without an initial value, so getProfileResponse exposes a
    // StateFlow. Each new value recomposes the screen and restarts the effect keyed on it below.
    val profileResponse by dashboardViewModel.getProfileResponse().collectAsState()
    var showDeleteDialog by remember { mutableStateOf(false) }
    // This is a plain call made during composition, not a collected state. It is read again only
    // when something else recomposes the screen.
    val loggedIn = dashboardViewModel.sharedPreferenceManager.isLoggedIn()

    // Keyed on Unit, so this runs once each time the screen enters composition. It fills the
    // fields from the cached currentUser_2 straight away, then asks for a fresh profile only when
    // logged in, so a guest never triggers the request.
    LaunchedEffect(Unit) {
        dashboardViewModel.sharedPreferenceManager.currentUser_2?.let { accountScreenViewModel.fillUserDetails(it) }
        if (loggedIn) dashboardViewModel.refreshProfile()
    }
    // This also runs on the first composition with the current value, which may be null. The
    // safe-call chain leaves the fields as they are when the response, its oData or its user is
    // null. Otherwise the server's user overwrites what the cached user filled in.
    LaunchedEffect(profileResponse) {
        profileResponse?.oData?.user?.let { accountScreenViewModel.fillUserDetails(it) }
    }

    // Both effects are declared above this branch, so they are composed for guests too. Only the
    // refresh is skipped for a guest, because of the loggedIn check inside the first effect.
    if (!loggedIn) {
        Column(
            Modifier.fillMaxSize().background(bgColor121212).padding(20.dp),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Log in to see your account", color = textColorFAFAFA, style = bold(TextSize18()))
            Spacer(Modifier.height(20.dp))
            MainButton("Log In") { dashboardRoutes(Screen.Login.route) }
        }
        // An early return from the composable. For a guest the list and the delete dialog below
        // are never composed.
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(bgColor121212),
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 15.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        item {
            // The box clips to 10dp corners, so the cover picture is cut to the card shape. The
            // upload button sits over its bottom-end corner.
            Box(Modifier.fillMaxWidth().height(150.dp).clip(RoundedCornerShape(10.dp))) {
                // Calls the private Modifier overload, so the cover fills the box instead of being
                // cut to a circle.
                UserProfile(Modifier.fillMaxSize(), accountScreenViewModel.coverImage)
                Box(Modifier.align(Alignment.BottomEnd).padding(8.dp)) {
                    // The first two callback values are ignored. The picked bytes are stored in
                    // updateCoverImage before UploadCoverImageAPI starts. Its completion lambda
                    // refreshes the profile, which emits a new response and re-fills the fields
                    // through the effect on profileResponse.
                    UploadPhoto(accountScreenViewModel.coverImage) { _, _, byteArray ->
                        accountScreenViewModel.updateCoverImage = byteArray
                        accountScreenViewModel.UploadCoverImageAPI { dashboardViewModel.refreshProfile() }
                    }
                }
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Same flow as the cover: the picked bytes go into updateProfileImage, then
                // UploadImageAPI runs, and on completion the profile is refreshed.
                UploadPhoto(accountScreenViewModel.userImage) { _, _, byteArray ->
                    accountScreenViewModel.updateProfileImage = byteArray
                    accountScreenViewModel.UploadImageAPI { dashboardViewModel.refreshProfile() }
                }
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(accountScreenViewModel.fullName, color = textColorFAFAFA, style = bold(TextSize18()))
                    Text(accountScreenViewModel.email, color = hintTextColor, style = TextSize13())
                }
            }
        }
        item {
            AccountCard {
                HeadingText("Membership")
                // The plan details appear only when has_active_plan passes checkForSuccess.
                // Otherwise a single "No active membership" line appears. The manage button is
                // shown in both cases.
                if (accountScreenViewModel.has_active_plan.checkForSuccess()) {
                    // The title and price are joined with one space. If both are empty strings,
                    // the row shows just that space.
                    LabelValue("Plan", accountScreenViewModel.membership_plan_title + " " + accountScreenViewModel.membership_plan_price)
                    LabelValue("Member since", accountScreenViewModel.member_since)
                    LabelValue("Expires", accountScreenViewModel.membership_expiry_date_formatted)
                    LabelValue("Remaining", accountScreenViewModel.days_remaining_text)
                    LabelValue("Categories", accountScreenViewModel.categories_unlocked_text)
                    Text(accountScreenViewModel.memberShipDes, color = hintTextColor, style = TextSize13())
                } else {
                    Text("No active membership", color = hintTextColor, style = TextSize13())
                }
                MainButton("Manage Membership") { dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route) }
            }
        }
        item {
            AccountCard {
                HeadingText("Your Savings")
                // ifEmpty falls back only on an empty string. With total_savings_value "" and
                // total_savings "120", the row shows "120". Any non-empty value, even blank
                // spaces, is shown as it is.
                LabelValue("Total savings", accountScreenViewModel.total_savings_value.ifEmpty { accountScreenViewModel.total_savings })
                LabelValue("Redemptions", accountScreenViewModel.total_redemptions)
                LabelValue("Top category", accountScreenViewModel.top_category_name)
            }
        }
        item {
            AccountCard {
                AccountLink("Account Settings") { dashboardRoutes(DashboardSubScreen.MyProfile.route) }
                AccountLink("Edit Profile") { dashboardRoutes(DashboardSubScreen.EditProfile.route) }
                AccountLink("Saved Cards") { dashboardRoutes(DashboardSubScreen.CardsScreenFlow.route) }
                AccountLink("Privacy & Security") { dashboardRoutes(DashboardSubScreen.PrivacySecurityScreenFlow.route) }
                AccountLink("Contact Us") { dashboardRoutes(DashboardSubScreen.ContactUs.route) }
                AccountLink("FAQs") { dashboardRoutes(Screen.FAQScreen.route) }
                AccountLink("Log Out") {
                    // The route to Login is passed as logOutAPI's callback, so navigation happens
                    // only if and when that call invokes it.
                    accountScreenViewModel.logOutAPI { dashboardRoutes(Screen.Login.route) }
                }
                AccountLink("Delete Account") { showDeleteDialog = true }
            }
        }
    }

    // Composed after the list, outside it. The first lambda only dismisses. The second closes the
    // dialog first and then starts DeleteAPI, which routes to Login in its callback.
    if (showDeleteDialog) {
        DeleteDialog({ showDeleteDialog = false }) {
            showDeleteDialog = false
            accountScreenViewModel.DeleteAPI { dashboardRoutes(Screen.Login.route) }
        }
    }
}

/** A section title inside the account screens. */
@Composable
fun HeadingText(text: String) {
    // Bold 15 text in the light text colour. Here it titles the membership and savings cards.
    Text(text, color = textColorFAFAFA, style = bold(TextSize15()))
}

/** A round picture: a bundled drawable, a picked image or an image URL. */
@Composable
fun UserProfile(size: Dp, any: Any) {
    // The size is applied before the clip, so the circle has the given diameter. Drawing is handed
    // to the private overload.
    UserProfile(Modifier.size(size).clip(CircleShape), any)
}

/**
 * The when has no else branch. Any value other than a DrawableResource, ImageBitmap or String
 * composes nothing and leaves an empty area. A String is handed to LocalNetworkImage as the image
 * source.
 */
@Composable
private fun UserProfile(modifier: Modifier, any: Any) {
    when (any) {
        is DrawableResource -> Image(painterResource(any), contentDescription = "Profile", modifier = modifier, contentScale = ContentScale.Crop)
        is ImageBitmap -> Image(any, contentDescription = "Profile", modifier = modifier, contentScale = ContentScale.Crop)
        is String -> LocalNetworkImage(modifier, any)
    }
}

/**
 * The background and border use the same 10dp shape. Padding comes after the border, so the
 * content sits 20dp inside it, with 10dp between children.
 */
@Composable
private fun AccountCard(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) { content() }
}

@Composable
private fun LabelValue(label: String, value: String) {
    // SpaceBetween puts the label at the left edge and the value at the right. An empty value
    // leaves only the label visible.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = hintTextColor, style = TextSize13())
        Text(value, color = textColorFAFAFA, style = TextSize13())
    }
}

@Composable
private fun AccountLink(text: String, onClick: () -> Unit) {
    // The colour comes from comparing the text with the literal "Delete Account", so changing that
    // label's wording would also drop the red colour. Because clickable comes before the padding,
    // the 6dp vertical padding is part of the tap area.
    Text(
        text, modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 6.dp),
        color = if (text == "Delete Account") redEC1313 else textColorFAFAFA, style = TextSize15()
    )
}
