/*
 * The staff profile (staff bottom-bar Profile tab): photo, name, user name and e-mail of the
 * signed-in staff member (UserViewModel), offer and redemption counts, links to the staff
 * screens (manage staff only for the main vendor account), log out and delete account through
 * StaffAccountScreenViewModel.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.dialogue.deleteDialog.DeleteDialog
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.UserProfile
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
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every tap becomes a route string passed to dashboardRoutes. Log Out and Delete Account go to
 * Screen.StaffLogIn.route only when the view model calls back, so the screen stays put until then.
 */
@Composable
fun MyStaffProfileFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // koinViewModel keeps the same StaffAccountScreenViewModel across recompositions.
    // UserViewModel comes from koinInject, and its fields are read directly each time the screen
    // recomposes.
    val staffAccountScreenViewModel = koinViewModel<StaffAccountScreenViewModel>()
    val userViewModel = koinInject<UserViewModel>()
    // The flag is remembered so it survives recomposition. The Delete Account row sets it, and
    // either button of the dialog clears it.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The list is not remembered and is rebuilt on every recomposition, so the insert below always
    // works on a fresh list and never adds Manage Staff twice. The order of the pairs is the order
    // of the rows.
    val links = arrayListOf(
        "Account Settings" to DashboardSubScreen.StaffProfileDetailsFlow.route,
        "Change Password" to DashboardSubScreen.StaffChangePasswordScreenFlow.route,
        "All Offers" to DashboardSubScreen.AllOffersStaffScreen.route,
        "Redeemed Offers" to DashboardSubScreen.AllRedeemedOffersStaffScreen.route,
        "FAQs" to DashboardSubScreen.FAQ.route,
        "Privacy & Security" to DashboardSubScreen.PrivacySecurityScreenFlow.route,
    )
    // Index 2 puts Manage Staff between Change Password and All Offers. A main vendor sees seven
    // links and every other staff member sees six.
    if (userViewModel.isThisMainVendor) links.add(2, "Manage Staff" to DashboardSubScreen.ManageStaffListScreen.route)

    LazyColumn(
        Modifier.fillMaxSize().background(bgColor121212),
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 15.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The header shows a 62dp avatar from userImage next to the name, user name and e-mail,
        // stacked in that order.
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UserProfile(62.dp, userViewModel.userImage)
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(userViewModel.fullName, color = textColorFAFAFA, style = bold(TextSize18()))
                    Text(userViewModel.userName, color = hintTextColor, style = TextSize13())
                    Text(userViewModel.email, color = hintTextColor, style = TextSize13())
                }
            }
        }
        // The counts are printed as they are, so an allOffer of 5 shows as "Offers: 5".
        item {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                Text("Offers: ${userViewModel.allOffer}", color = textColorFAFAFA, style = TextSize15())
                Text("Redeemed: ${userViewModel.offerRedeem}", color = textColorFAFAFA, style = TextSize15())
            }
        }
        // Inside one bordered card, the route links come first and the Log Out and Delete Account
        // rows always come last.
        item {
            Column(
                Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
                    .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                links.forEach { (title, route) -> ProfileLink(title) { dashboardRoutes(route) } }
                ProfileLink("Log Out") {
                    staffAccountScreenViewModel.logOutAPI { dashboardRoutes(Screen.StaffLogIn.route) }
                }
                // This only opens the confirmation, and no API call is made yet.
                ProfileLink("Delete Account") { showDeleteDialog = true }
            }
        }
    }

    // The dialog is drawn outside the LazyColumn, so it floats above the list and does not scroll
    // with it.
    if (showDeleteDialog) {
        DeleteDialog({ showDeleteDialog = false }) {
            // Hiding the dialog before the call closes it at once, whatever the call's outcome.
            showDeleteDialog = false
            staffAccountScreenViewModel.deleteAccountAPI { dashboardRoutes(Screen.StaffLogIn.route) }
        }
    }
}

/**
 * The row is full-width text, and clickable comes before padding so the vertical padding counts as
 * part of the tap area.
 */
@Composable
private fun ProfileLink(text: String, onClick: () -> Unit) {
    // The red tint is chosen by comparing the label with the literal "Delete Account". The row
    // label in MyStaffProfileFlow and this literal must stay identical, or the red is lost.
    Text(
        text, modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 6.dp),
        color = if (text == "Delete Account") redEC1313 else textColorFAFAFA, style = TextSize15()
    )
}
