/*
 * Shows the staff list screen: a toolbar, a refreshable list of staff rows, a fixed Create Staff
 * button and a delete confirmation dialog. All state lives in one StaffListingVM, which the screen
 * reads for the list items, the empty-screen flag, the selected staff ID and the dialog flag. Each
 * row writes the selected ID into that view model before it opens the dialog or navigates. The
 * dialog then calls deleteStaffAPI, which takes no argument, so the ID has to be stored before the
 * dialog is shown.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.favourite_empty_icon
import rennodor.composeapp.generated.resources.ic_create_staff
import rennodor.composeapp.generated.resources.ic_delete_manage_staff
import rennodor.composeapp.generated.resources.ic_edit_manage_staff
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.UserProfile
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.vendorStaff.VendorStaffList
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import unnamed.AlertMessageDialog2

/**
 * Screen entry point; navigation goes out only through dashboardRoutes, as route strings built
 * from DashboardSubScreen.
 */
@Composable
fun ManageStaffListScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // The staff list view model, named loginVM here; every list, dialog and selection read on this
    // screen goes through this one instance.
    val loginVM: StaffListingVM = koinViewModel()
    // The key Unit never changes, so the fetch runs once when the screen enters composition and
    // not on each recomposition.
    LaunchedEffect(Unit) {
        loginVM.fetchStaffListing()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Leaving the screen pops the back stack rather than pushing a profile route.
        SubToolBar("Back to Profile", "Manage Staff", "Manage your staff") {
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }
        // weight(1f) gives the list only the height left after the toolbar and the button, which
        // keeps the button pinned at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            // Refresh and load-more both go through the same fetchStaffListing call.
            BaseListWithRefresh(loginVM, onRefresh = {
                loginVM.fetchStaffListing()
            }, emptyScreen = {
                if (loginVM.showLockCategoriesEmptyScreen) {
                    // Shown only while showLockCategoriesEmptyScreen is true; otherwise the empty
                    // view draws nothing.
                    EmptyScreen(
                        Res.drawable.favourite_empty_icon, "No staff found",
                        "", false
                    ) {
                    }
                }
            }, listContent = {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(bgColor121212),
                    contentPadding = PaddingValues(
                        start = 12.dp, top = 20.dp,
                        end = 12.dp, bottom = 30.dp
                    ),
                ) {
                    // No key is given, so rows are tracked by position in lockCategories.
                    items(loginVM.lockCategories) { staff ->
                        StaffItem(loginVM, staff, dashboardRoutes)
                    }
                }
            })
        }

        // Modifier order sets the size: the 30dp bottom padding sits outside the 36dp height, and
        // the 12dp side padding comes before the background, so the red area is inset 12dp per
        // side and 36dp tall. Clicks register only inside it.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp).height(36.dp).padding(horizontal = 12.dp)
                .background(redEC1313, RoundedCornerShape(6.dp))
                .clickable(interactionSource = null, indication = null, onClick = {
                    dashboardRoutes(DashboardSubScreen.CreateStaffScreen.createRoute(""))
                }),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            Image(painter = painterResource(Res.drawable.ic_create_staff), contentDescription = "tick")
            Spacer(Modifier.width(10.dp))
            Text(text = "Create Staff", color = white, style = Medium(TextSize13()))
        }
    }
    // Declared after the Column, so it is composed over the screen while showDialog is true.
    if (loginVM.showDialog) {
        AlertMessageDialog2(
            message = "Are you sure you want to delete Staff?",
            positiveText = "Delete", negativeText = "Cancel",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                // Closing only hides the dialog; selectedID keeps its value until the next row
                // click overwrites it.
                override fun closeSheet() {
                    loginVM.showDialog = false
                }
                override fun moveNextScreen() {
                    // The flag is cleared before the delete call, so the dialog goes away whatever
                    // the call does.
                    loginVM.showDialog = false
                    loginVM.deleteStaffAPI()
                }
                override fun moveBackScreen() {
                    loginVM.showDialog = false
                }
            })
    }
}

/**
 * One row per staff member; clicks write into the shared view model and do not call delete
 * directly.
 */
@Composable
fun StaffItem(vm: StaffListingVM, item: VendorStaffList.StaffItem, route: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 18.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val size = 62.dp
        Box(
            modifier = Modifier.size(50.dp).background(Color.Transparent, shape = RoundedCornerShape(size)),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing image URL is passed as an empty string.
            UserProfile(size, item.userImageUrl ?: "")
        }
        Spacer(Modifier.width(10.dp))
        // Zero width plus weight(1f) lets the name and email take the space between the avatar and
        // the icons.
        Column(modifier = Modifier.width(0.dp).weight(1f)) {
            Text(
                text = item.name ?: "",
                color = textColorFAFAFA, style = TextSize13()
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = item.email ?: "",
                color = hintTextColor, style = TextSize11()
            )
        }
        Column {
            // Stores the row's ID (or "" when null) before opening the dialog, which deletes
            // whatever selectedID holds.
            Image(
                painter = painterResource(Res.drawable.ic_delete_manage_staff),
                contentDescription = "delete",
                modifier = Modifier.clickable(onClick = {
                    vm.selectedID = item.id ?: ""
                    vm.showDialog = true
                })
            )
            Spacer(Modifier.height(5.dp))
            // Sets selectedID and navigates with the same ID in the route.
            Image(
                painter = painterResource(Res.drawable.ic_edit_manage_staff),
                contentDescription = "delete",
                modifier = Modifier.clickable(onClick = {
                    vm.selectedID = item.id ?: ""
                    route(DashboardSubScreen.CreateStaffScreen.createRoute(item.id ?: ""))
                }))

        }
    }
}
