/*
 * Builds the app's side menu and a drawer that slides in from the right. SideMenuScreen reads the
 * login state from the injected SharedPreferenceManager and builds an ordered list of menu entries
 * that depends on whether the user is logged in and whether a staff session is active. It renders
 * each entry through SideMenuItem and hands each one the caller's navigation callback.
 * RightModalDrawer wraps ModalNavigationDrawer so SideMenuScreen can serve as drawer content while
 * the main screen keeps its usual layout.
 */
package com.talreren.app.mainScreen.sideBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.Text
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.talreren.app.authFlow.cmsPages.CMS_About_Us
import com.talreren.app.authFlow.cmsPages.CMS_HelpFullInfo
import com.talreren.app.authFlow.cmsPages.CMS_Listing
import com.talreren.app.authFlow.cmsPages.CMS_Privacy_Policy
import com.talreren.app.authFlow.cmsPages.CMS_Terms_Conditions
import com.talreren.app.getPlatform
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.bgColor
import com.talreren.app.theme.boldLight
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.TextSize16

import org.koin.compose.koinInject

/**
 * The entry list is rebuilt on every recomposition from the current preference values, so it
 * follows login changes without holding any state of its own.
 */
@Composable
fun SideMenuScreen(navigation: (String) -> Unit) {
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()
    Column(
        modifier = Modifier
            .background(bgColor)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))

        // Entries appear in the order they are added, so insertion order is display order.
        val newMenu: ArrayList<SingleSideMenu> = arrayListOf(
            SingleSideMenu("About Taggy",Screen.CMSPages.createRoute(CMS_About_Us)),
            SingleSideMenu("Helpful Guides",Screen.CMSPages.createRoute(CMS_HelpFullInfo)),

        )

        newMenu.add(SingleSideMenu("FAQs", Screen.FAQScreen.route))
        // A staff session hides both this entry and Contact Us, while non-staff users see both.
        if(!sharedPreferenceManager.isStaffLogin()){
            newMenu.add((SingleSideMenu("Book Listing Team", Screen.CMSPages.createRoute(CMS_Listing),1)))
        }

        newMenu.add(SingleSideMenu("Privacy Policy", Screen.CMSPages.createRoute(CMS_Privacy_Policy)))
        newMenu.add(SingleSideMenu("Terms & Conditions", Screen.CMSPages.createRoute(CMS_Terms_Conditions)))
        if(!sharedPreferenceManager.isStaffLogin()) {
            newMenu.add(SingleSideMenu("Contact Us", DashboardSubScreen.ContactUs.route))
        }
        // This entry carries the literal string "Logout" instead of a screen route, so whatever
        // receives it through navigation must handle that value specially. It is added only while
        // logged in.
        if (sharedPreferenceManager.isLoggedIn()) {
            newMenu.add(SingleSideMenu("Logout", "Logout"))
        }
        // Exactly one login switch is shown. A staff session offers User Login, and every other
        // state, including logged out, offers Staff Login. For example, a logged-out non-staff
        // user sees eight entries: About, Guides, FAQs, Book Listing Team, Privacy, Terms, Contact
        // Us and Staff Login.
        if(sharedPreferenceManager.isStaffLogin()){
            newMenu.add(SingleSideMenu("User Login", Screen.Login.route))
        }else{
            newMenu.add((SingleSideMenu("Staff Login", Screen.StaffLogIn.route,2)))
        }

        // weight(1f) gives the list the height left over after the footer, which keeps the version
        // text pinned at the bottom. The 50dp bottom padding keeps the last entry clear of the
        // footer when scrolled.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(bottom = 50.dp),
            content = {
                items(newMenu) { item ->
                    SideMenuItem(
                        obj = item,
                        navigateToScreen = navigation
                    )
                }
            }
        )
        // The footer picks its version string by platform: iOS shows "1.8" and every other
        // platform shows "1.7.5".
        Text(
            text = "Taggy App " + if (getPlatform().isIOS()) "1.8" else "1.7.5",
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(vertical = spaceBetweenFields),
            textAlign = TextAlign.Center,
            color = inputBorderColorNotActive,
            style = boldLight(TextSize16())
        )
    }
}


/**
 * Callers that need to open or close the drawer from code must pass their own DrawerState, because
 * the default is remembered internally and starts closed.
 */
@Composable
fun RightModalDrawer(
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    gesturesEnabled: Boolean = true,
    scrimColor: Color = DrawerDefaults.scrimColor,
    drawerContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit
) {
    // RTL direction places the drawer on the right; children switch back to LTR
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // gesturesEnabled is combined with isOpen, so an open drawer can always be dismissed by
        // gesture even when the caller disables gestures for opening it.
        ModalNavigationDrawer(
            drawerContent = {
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr
                ) {
                    // The drawer panel is limited to 70% of the available width, for example 252dp
                    // on a 360dp-wide screen.
                    Column(modifier = Modifier.fillMaxWidth(0.7f)) {
                        drawerContent()
                    }
                }
            },
            modifier = modifier,
            drawerState = drawerState,
            gesturesEnabled = gesturesEnabled || drawerState.isOpen,
            scrimColor = scrimColor,
            content = {
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr
                ) {
                    content()
                }
            }
        )
    }
}
