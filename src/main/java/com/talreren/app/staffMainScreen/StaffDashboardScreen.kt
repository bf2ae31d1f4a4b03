/*
 * Builds the staff dashboard: a right-side modal drawer around a Scaffold, with a nested NavHost
 * of staff sub-screens inside it. Flags on the shared DashboardViewModel control the Scaffold's
 * toolbar, bottom bar and padding. Every navigation request arrives as a route string, whether it
 * comes from the drawer, toolbar, bottom bar, scanner sheet or a sub-screen, and each is sorted
 * the same way. Back requests pop, login routes leave through mainNavigationRoute, tab routes are
 * handled inside clearBackIfAtDashBoard, and any other route is opened on the nested controller.
 * Each destination sets the toolbar and bottom-bar flags while it composes, and the Scaffold reads
 * them. Login state decides whether the profile is refreshed and which user the notification
 * listener starts for.
 */
package com.talreren.app.staffMainScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.talreren.app.authFlow.cmsPages.LaunchCMSPage
import com.talreren.app.authFlow.fag.FAQScreenFlow
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.StartupPermissionFlow
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.bottomNavigation.NavigationWidgetSeller
import com.talreren.app.mainScreen.popBackIfNotAtDashboard
import com.talreren.app.mainScreen.sideBar.RightModalDrawer
import com.talreren.app.mainScreen.sideBar.SideMenuScreen
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.contactUs.ContactUsFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.editProfile.EditProfileFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy.PrivacyPolicyScreenFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.privacySecurity.PrivacySecurityScreenFlow
import com.talreren.app.mainScreen.subScreens.chat.InboxScreen
import com.talreren.app.mainScreen.subScreens.chat.chatting.CheatingScreenFlow
import com.talreren.app.mainScreen.subScreens.chat.chatting.CurrentChatBaseDetails
import com.talreren.app.mainScreen.subScreens.invoices.InvoicesFlow
import com.talreren.app.mainScreen.subScreens.notifications.NotificationsScreenFlow
import com.talreren.app.mainScreen.subScreens.scannerFlow.ScannerFlow
import com.talreren.app.mainScreen.toolBar.ToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.keyboard.rememberKeyboardVisibility
import com.talreren.app.singleTopNavigation
import com.talreren.app.getString
import com.talreren.app.getPlatform
import com.talreren.app.staffMainScreen.subScreen.faqs.FaqFlow
import com.talreren.app.staffMainScreen.subScreen.home.LaunchStaffHomeScreenFlow
import com.talreren.app.staffMainScreen.subScreen.offers.LaunchStaffOfferScreenFlow
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.RedeemDetailsFlow
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_.NewRedeemHistoryDetailsFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.MyStaffProfileFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers.AllOffersStaffScreenFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allRedeemedOffers.AllRedeemedOffersStaffScreenFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.changePassword.StaffChangePasswordScreenFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.editProfile.StaffProfileEditFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.ManageStaffListScreenFlow
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.create.CreateStaffScreenFlow
import com.talreren.app.theme.black
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.primaryColor

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel

/**
 * Hosts the staff dashboard and owns its nested NavHostController. mainNavigationRoute is the only
 * way out to app-level navigation, used here for the Login and StaffLogIn routes. The same
 * DashboardViewModel instance from Koin is handed to every sub-screen, so they all share toolbar,
 * bottom-bar and loading state.
 */
@Composable
fun StaffDashboardScreen(mainNavigationRoute: (String) -> Unit) {

    // When true, two paddings fall to zero: the navigation-bar inset in statusBarModifier and the
    // Scaffold bottom padding in the content box.
    val bottomOffsetToIgnore by rememberKeyboardVisibility()

    // This instance is passed to the toolbar, the bottom bar, ScannerFlow and every destination in
    // Navigations, so a flag one of them sets is what the others read.
    val dashboardViewModel: DashboardViewModel = koinViewModel()

    // This controller serves only the dashboard's sub-screens. Routes such as Login are never
    // pushed onto it; they go to mainNavigationRoute instead.
    val navController = rememberNavController()

    // The drawer starts closed. Because gesturesEnabled is false on RightModalDrawer, swiping
    // neither opens nor closes it.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    val scope = rememberCoroutineScope()

    // Filled from the cached partner or from the profile response in the effects below, or
    // switched to guest when logged out.
    val userViewModel = koinViewModel<UserViewModel>()

    // The back handler is installed only on iOS. It defers to popBackIfNotAtDashboard, so back on
    // one of that function's four listed routes does nothing and pops one entry anywhere else.
    if (getPlatform().isIOS()) {
        // remember keyed on navController keeps one lambda instance across recompositions, so
        // BackHandler is not handed a new callback on each pass.
        BackHandler(true, remember(navController) {
            {
                navController.popBackIfNotAtDashboard()
            }
        })
    }

    // Navigation bar insets are only applied when the bottom navigation is hidden and the keyboard is closed
    val statusBarModifier = if (dashboardViewModel.toolBarViewModel.showToolbar) {
        // The two branches differ only in statusBarsPadding, which is added while the toolbar is
        // shown. Example: toolbar on, bottom navigation hidden and keyboard closed gives
        // status-bar padding plus navigation-bar insets. Opening the keyboard turns the second
        // padding into 0.dp.
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(
                if (!dashboardViewModel.showBottomNavigation && !bottomOffsetToIgnore) {
                    WindowInsets.navigationBars.asPaddingValues()
                } else PaddingValues(0.dp)
            )
    } else Modifier
        .fillMaxSize()
        .padding(
            if (!dashboardViewModel.showBottomNavigation && !bottomOffsetToIgnore) {
                WindowInsets.navigationBars.asPaddingValues()
            } else PaddingValues(0.dp)
        )

    // The drawer content is the side menu, whose callback receives a route string or one of the
    // plain words it is compared with below.
    RightModalDrawer(
        modifier = Modifier.fillMaxSize(),
        drawerContent = {
            SideMenuScreen(remember(scope, drawerState, mainNavigationRoute, navController) {
                {
                    // drawerState.close() is launched in a coroutine and not awaited, so the
                    // navigation below starts while the drawer is still closing.
                    scope.launch {
                        drawerState.close()
                    }
                    // The order of checks decides the outcome. The exact Login and StaffLogIn
                    // routes leave the dashboard. A route starting with "CMSPages", such as
                    // "CMSPages/3", or the FAQ route is pushed single-top on the nested
                    // controller. POPBackStack pops, and "close" only closes the drawer.
                    if (it == Screen.Login.route) {
                        mainNavigationRoute(it)
                    } else if (it.startsWith("CMSPages")) {
                        navController.singleTopNavigation(it)
                    } else if (it == DashboardSubScreen.POPBackStack.route) {
                        navController.popBackStack()
                    } else if (it == Screen.FAQScreen.route) {
                        navController.singleTopNavigation(it)
                    } else if (it == Screen.StaffLogIn.route) {
                        mainNavigationRoute(it)
                    } else if (it != "close") {
                        // "Logout" is mapped to the Login route for the outer navigation. Every
                        // other route goes through clearBackIfAtDashBoard, which navigates tab
                        // routes itself and returns the rest to be opened single-top.
                        if (it == "Logout") {
                            mainNavigationRoute(Screen.Login.route)
                        } else navController.clearBackIfAtDashBoard(it)?.let { it1 ->
                            navController.singleTopNavigation(
                                it1
                            )
                        }
                    }
                }
            })
        },
        drawerState = drawerState,
        gesturesEnabled = false,
        content = {
            Box(
                modifier = Modifier.background(black)
            ) {
                // The Scaffold sits inside a black Box and takes the system-bar padding chosen in
                // statusBarModifier.
                Scaffold(
                    modifier = statusBarModifier,
                    containerColor = primaryColor,
                    topBar = {
                        if (dashboardViewModel.toolBarViewModel.showToolbar) {
                            // The toolbar is drawn only while showToolbar is true, and the current
                            // destination sets that flag through its updateToolBar call.
                            ToolBar(dashboardViewModel.toolBarViewModel, remember(
                                navController,
                                dashboardViewModel
                            ) {
                                {
                                    // Back requests pop even for guests. Any other toolbar route
                                    // needs a staff login; without one, askForLogIn is called and
                                    // nothing navigates.
                                    if (it == DashboardSubScreen.POPBackStack.route) {
                                        navController.popBackStack()
                                    } else if (!dashboardViewModel.sharedPreferenceManager.isStaffLogin()) {
                                        dashboardViewModel.commonLoading.askForLogIn()
                                    } else {
                                        if (it == DashboardSubScreen.MyStaffProfile.route) {
                                            // Tapping the profile route also sets the
                                            // bottom-navigation selectedIndex. The single-argument
                                            // clearBackIfAtDashBoard lists Account, not
                                            // MyStaffProfile, as a tab, so this route comes back
                                            // non-null and is opened by singleTopNavigation below.
                                            dashboardViewModel.navigationViewModel.selectedIndex = 4
                                        }
                                        navController.clearBackIfAtDashBoard(it)?.let { it1 ->
                                            navController.singleTopNavigation(
                                                it1
                                            )
                                        }
                                    }
                                }
                            })
                        }
                    },
                    bottomBar = {
                        if (dashboardViewModel.showBottomNavigation) {
                            // The bottom bar is shown only while showBottomNavigation is true. The
                            // content box below adds the Scaffold's bottom padding only under the
                            // same flag, and only while the keyboard is closed.
                            NavigationWidgetSeller(dashboardViewModel.navigationViewModel,
                                remember(navController, dashboardViewModel) {
                                    { it ->
                                        if (it == DashboardSubScreen.HomeScreen.route) {
                                            // HomeScreen is in the tab list, so
                                            // clearBackIfAtDashBoard navigates to it with
                                            // popUpTo(HomeScreen) and returns null. The let block
                                            // runs only for routes that are returned.
                                            navController.clearBackIfAtDashBoard(it)?.let {
                                                navController.singleTopNavigation(
                                                    it
                                                )
                                            }
                                        } else {
                                            if (it == DashboardSubScreen.Scanner.route) {
                                                // The scanner tab does not navigate. It sets
                                                // scannerClicked on commonLoading, the same object
                                                // passed to ScannerFlow at the end of this function.
                                                dashboardViewModel.commonLoading.scannerClicked =
                                                    true
                                            } else if (it == DashboardSubScreen.POPBackStack.route) {
                                                navController.popBackStack()
                                            } else {
                                                // The remaining bottom-bar routes take the same path
                                                // as HomeScreen. Example:
                                                // StaffNotificationsScreenFlow is in the tab list
                                                // and is navigated inside the call, while
                                                // MyStaffProfile is not, so it is returned and
                                                // opened single-top.
                                                navController.clearBackIfAtDashBoard(it)?.let {
                                                    navController.singleTopNavigation(
                                                        it
                                                    )
                                                }
                                            }
                                        }
                                    }
                                })
                        }
                    },
                    content = { innerPadding ->

                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(bgColor121212)
                        ) {

                            // The Scaffold's innerPadding reserves space for the topBar and
                            // bottomBar. The top part is used only while the toolbar is shown;
                            // otherwise top padding is 0.dp.
                            val topPadding =
                                if (dashboardViewModel.toolBarViewModel.showToolbar) innerPadding.calculateTopPadding() else 0.dp

                            // While the keyboard is visible, bottomPadding is 0.dp even if the
                            // bottom bar is shown, so the content box then runs to the bottom of
                            // the Scaffold.
                            val bottomPadding =
                                if (dashboardViewModel.showBottomNavigation && !bottomOffsetToIgnore) innerPadding.calculateBottomPadding() else 0.dp

                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = topPadding, bottom = bottomPadding)
                            ) {
                                // Navigations receives the same controller and view models, so
                                // sub-screen navigation shares the back stack used by the drawer,
                                // toolbar and bottom bar.
                                Navigations(
                                    navController,
                                    dashboardViewModel,
                                    userViewModel,
                                    remember(mainNavigationRoute) {
                                        {
                                            // Remembered on mainNavigationRoute, so Navigations
                                            // keeps the same callback instance unless the outer
                                            // handler changes.
                                            mainNavigationRoute(it)
                                        }
                                    })
                            }
                        }

                    }
                )
            }
        })

    // ScannerFlow is composed beside the drawer rather than inside the Scaffold.
    ScannerFlow(
        dashboardViewModel.commonLoading,
        object : BottomSheetCommonInterface {
            // Routes from the scanner sheet go through the single-argument tab handling, and any
            // route it returns is opened single-top.
            override fun moveToNewScreen(string: String) {
                navController.clearBackIfAtDashBoard(string)?.let {
                    navController.singleTopNavigation(
                        it
                    )
                }
            }
        })

    // The key is read again on every recomposition of this function. The effect restarts only when
    // isLoggedIn() returns a different value from the previous pass; a change that causes no
    // recomposition is not seen.
    LaunchedEffect(dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
        if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
            // refreshProfile's result does not come back here. It arrives through profileResponse,
            // which is collected in the effect below.
            dashboardViewModel.refreshProfile()
            // For a logged-in user, the cached partner fills userViewModel and starts the
            // notification listener straight away, before the refreshed profile arrives. If no
            // partner is cached, neither happens here.
            dashboardViewModel.sharedPreferenceManager.getCurrentPartner()?.let { user ->
                userViewModel.fillUserDetails(user)
                // firebaseUserKey goes through handleNull, so the listener receives a non-null
                // String.
                dashboardViewModel.listenForNotifications(user.firebaseUserKey.handleNull())
            }
        } else {
            // The logged-out branch still calls listenForNotifications, then switches
            // userViewModel to guest state.
            dashboardViewModel.listenForNotifications("")
            userViewModel.guestUser()
        }
    }

    // Keyed on Unit, this runs once each time the dashboard enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        // selectedIndex is reset every time the dashboard enters composition, whatever tab was
        // selected before.
        dashboardViewModel.navigationViewModel.selectedIndex = 0
        // collectLatest suspends for as long as the flow stays active, so any statement placed
        // after it in this effect would not run. A newer emission cancels handling of the previous
        // one.
        dashboardViewModel.getProfileResponse().collectLatest {
            // Loading is removed on every emission, success or failure.
            dashboardViewModel.commonLoading.removeLoading()
            // A loaded profile refills userViewModel (and its analytics), saves the partner and
            // restarts the notification listener, this time with the refreshed user's key.
            ProfileResponseHandler(dashboardViewModel, userViewModel)(it)
        }
    }

    // The permission flow is composed last, after the drawer and scanner. It waits while the
    // update-required dialog from commonLoading is up.
    StartupPermissionFlow(
        isHide = dashboardViewModel.commonLoading.showUpdateRequiredDialog,
        false
    )
}

/**
 * Declares the nested NavHost for the staff sub-screens and handles a pending deep link. Each
 * destination sets the toolbar and bottom-bar flags while composing, then shows its flow with a
 * callback that turns route strings into navigation on the shared controller.
 */
@Composable
fun Navigations(
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    userViewModel: UserViewModel,
    mainNavigationRoute: (String) -> Unit
) {
    // Opens redeem details from a pending deep link, then clears it
    LaunchedEffect(dashboardViewModel.commonLoading.deepLinkScreen) {
        // handleNull yields a non-null String here, so startsWith is called directly.
        dashboardViewModel.commonLoading.deepLinkScreen.handleNull().let {
            // Only values starting with "RedeemDetailsScreen", such as "RedeemDetailsScreen/42",
            // are opened, using a plain navigate rather than single-top. Any other value is
            // dropped.
            if (it.startsWith("RedeemDetailsScreen")) {
                navController.navigate(it)
            }
        }
        // The link is cleared whether or not it navigated, so it is not opened again. Changing the
        // key relaunches this effect once more.
        dashboardViewModel.commonLoading.deepLinkScreen = null
    }
    // The builder lambda is remembered on the three values it captures, so the graph is not
    // rebuilt on every recomposition. HomeScreen is the start destination, and clearTillDashboard
    // pops back down to it.
    NavHost(navController = navController,
        startDestination = DashboardSubScreen.HomeScreen.route,
        builder = remember(dashboardViewModel, navController, mainNavigationRoute) {
            {
                // updateToolBar and updateBottomNavigation are called directly in composition, not
                // in an effect, so they run on every recomposition of this destination. The
                // Scaffold follows whichever destination set the flags most recently. Many
                // destinations below repeat this same eight-flag toolbar call.
                composable(DashboardSubScreen.HomeScreen.route) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    // Requests from the home flow get the single-argument tab handling: tab routes
                    // are navigated inside the call, and any returned route is opened single-top.
                    LaunchStaffHomeScreenFlow(
                        dashboardViewModel, remember(navController) {
                            {
                                navController.clearBackIfAtDashBoard(it)?.let {
                                    navController.singleTopNavigation(
                                        it
                                    )
                                }
                            }
                        })
                }

                // The staff offer screen is both a tab route and a destination, so its own
                // requests get the same tab handling as home.
                composable(
                    DashboardSubScreen.LaunchStaffOfferScreenFlow.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    LaunchStaffOfferScreenFlow(
                        dashboardViewModel, remember(navController) {
                            {
                                navController.clearBackIfAtDashBoard(it)?.let {
                                    navController.singleTopNavigation(
                                        it
                                    )
                                }
                            }
                        })
                }

                composable(
                    DashboardSubScreen.StaffProfileDetailsFlow.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    // Profile edit and the similar screens below use a simpler callback.
                    // Screen.POPBackStack pops one entry, and any other route is pushed single-top
                    // without clearBackIfAtDashBoard.
                    StaffProfileEditFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    DashboardSubScreen.StaffChangePasswordScreenFlow.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    StaffChangePasswordScreenFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    DashboardSubScreen.ManageStaffListScreen.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    ManageStaffListScreenFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }
                // ID is read from the path, so "CreateStaffScreen/7" gives "7". handleNull turns
                // the possibly null argument into a String before it reaches
                // CreateStaffScreenFlow.
                composable(
                    "CreateStaffScreen/{ID}"
                ) { navBackStackEntry ->
                    val pageID = navBackStackEntry.getString("ID")
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    // The toolbar stays on, but the bottom bar is hidden for this form.
                    dashboardViewModel.updateBottomNavigation(false)
                    CreateStaffScreenFlow(
                        pageID.handleNull(),
                        dashboardViewModel,
                        remember(navController, dashboardViewModel) {
                            {
                                // This uses the two-argument clearBackIfAtDashBoard, where staff
                                // tabs count as tabs only while a staff login is active. Routes it
                                // returns are opened with a plain navigate, which pushes a new
                                // entry even if the same route is already on top.
                                navController.clearBackIfAtDashBoard(
                                    it,
                                    dashboardViewModel
                                )?.let {
                                    navController.navigate(it)
                                }
                            }
                        })
                }

                composable(
                    DashboardSubScreen.AllOffersStaffScreen.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    AllOffersStaffScreenFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    DashboardSubScreen.AllRedeemedOffersStaffScreen.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    AllRedeemedOffersStaffScreenFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                // This route is also the deep-link target matched by prefix at the top of this
                // function. pageID is passed exactly as getString returns it, without handleNull.
                composable(
                    "RedeemDetailsScreen/{ID}"
                ) { navBackStackEntry ->
                    val pageID = navBackStackEntry.getString("ID")
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    // Both redeem detail screens keep the toolbar on and hide the bottom bar.
                    dashboardViewModel.updateBottomNavigation(false)
                    RedeemDetailsFlow(pageID, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    "NewRedeemHistoryDetailsFlow/{ID}"
                ) { navBackStackEntry ->
                    val pageID = navBackStackEntry.getString("ID")
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(false)
                    NewRedeemHistoryDetailsFlow(pageID, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    DashboardSubScreen.StaffNotificationsScreenFlow.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    // Requests from the notifications screen get the single-argument tab handling.
                    // A request for the notifications route itself returns null there, because it
                    // is already the current destination.
                    NotificationsScreenFlow(
                        dashboardViewModel,
                        remember(navController) {
                            {
                                navController.clearBackIfAtDashBoard(it.handleNull())?.let {
                                    navController.singleTopNavigation(
                                        it
                                    )
                                }
                            }
                        }
                    )
                }

                // Messages uses the longer updateToolBar overload, whose last argument is the
                // title string "Messages".
                composable(
                    DashboardSubScreen.Messages.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, false, false, false, false, false, true, "Messages"
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    // InboxScreen takes its callback as a trailing lambda without remember, so a
                    // new instance is created on each composition of this destination.
                    InboxScreen(
                        dashboardViewModel = dashboardViewModel
                    ) {
                        navController.clearBackIfAtDashBoard(it)?.let {
                            navController.singleTopNavigation(
                                it
                            )
                        }
                    }
                }


                // Both path arguments go into CurrentChatBaseDetails; for example,
                // "CheatingScreenFlow/12/34" gives ID "12" and USERID "34".
                composable(
                    "CheatingScreenFlow/{ID}/{USERID}"
                ) { navBackStackEntry ->
                    val adID = navBackStackEntry.getString("ID")
                    val userID = navBackStackEntry.getString("USERID")
                    // The single-argument updateToolBar(false) hides the toolbar, and the bottom
                    // bar is hidden below, so the chat fills the Scaffold content area.
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        false
                    )
                    dashboardViewModel.updateBottomNavigation(false)
                    CheatingScreenFlow(
                        CurrentChatBaseDetails(
                            adID.handleNull().handleNull(),
                            userID.handleNull().handleNull()
                        ), remember(navController, dashboardViewModel) {
                            {
                                navController.clearBackIfAtDashBoard(
                                    it,
                                    dashboardViewModel
                                )?.let {
                                    navController.navigate(it)
                                }
                            }
                        })
                }

                // Account uses the titled toolbar overload with the title "Account".
                composable(
                    DashboardSubScreen.Account.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, true, false, false, false, false, false, true, "Account"
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    AccountScreenFlow(dashboardViewModel, remember(
                        navController, dashboardViewModel, mainNavigationRoute
                    ) {
                        {
                            // After the two-argument tab handling, Login and StaffLogIn leave
                            // through mainNavigationRoute. The FAQ check, the CMSPages check and
                            // the final else all lead to the same plain navigate call.
                            navController.clearBackIfAtDashBoard(
                                it,
                                dashboardViewModel
                            )?.let {
                                if (it == Screen.Login.route) mainNavigationRoute(
                                    it
                                ) else if (it == Screen.StaffLogIn.route) mainNavigationRoute(
                                    it
                                )
                                else if (it == Screen.FAQScreen.route) navController.navigate(
                                    it
                                ) else if (it.startsWith("CMSPages")) navController.navigate(
                                    it
                                )
                                else navController.navigate(it)
                            }
                        }
                    })
                }

                // Invoices also uses the titled overload and keeps the bottom bar visible.
                composable(
                    DashboardSubScreen.Invoices.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, true, false, false, false, false, false, true, "Invoices"
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    InvoicesFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    DashboardSubScreen.ContactUs.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    ContactUsFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                // This FAQ destination belongs to the staff flow and keeps both bars. The separate
                // Screen.FAQScreen destination below hides them.
                composable(
                    DashboardSubScreen.FAQ.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    FaqFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                composable(
                    DashboardSubScreen.MyStaffProfile.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    // Same routing as Account. Without a staff login, only HomeScreen is treated
                    // as a tab, so StaffNotificationsScreenFlow, for example, comes back and is
                    // opened with a plain navigate.
                    MyStaffProfileFlow(dashboardViewModel, remember(
                        navController, dashboardViewModel, mainNavigationRoute
                    ) {
                        {
                            navController.clearBackIfAtDashBoard(
                                it,
                                dashboardViewModel
                            )?.let {
                                if (it == Screen.Login.route) mainNavigationRoute(
                                    it
                                ) else if (it == Screen.StaffLogIn.route) mainNavigationRoute(
                                    it
                                )
                                else if (it == Screen.FAQScreen.route) navController.navigate(
                                    it
                                ) else if (it.startsWith("CMSPages")) navController.navigate(
                                    it
                                )
                                else navController.navigate(it)
                            }
                        }
                    })
                }

                // Edit Profile uses the titled overload and hides the bottom bar.
                composable(
                    DashboardSubScreen.EditProfile.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, false, false, false, false, true, false, "Edit Profile"
                    )
                    dashboardViewModel.updateBottomNavigation(false)
                    EditProfileFlow(dashboardViewModel, remember(navController) {
                        {
                            if (it == Screen.POPBackStack.route) {
                                navController.popBackStack()
                            } else navController.singleTopNavigation(it)
                        }
                    })
                }

                // This FAQ route comes from the auth flow and is reached from the side menu. Both
                // bars are hidden, and its callback is not remembered.
                composable(
                    route = Screen.FAQScreen.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        false
                    )
                    dashboardViewModel.updateBottomNavigation(false)
                    FAQScreenFlow {
                        if (it == Screen.POPBackStack.route) {
                            navController.popBackStack()
                        } else navController.singleTopNavigation(it)
                    }
                }

                composable(
                    route = DashboardSubScreen.PrivacySecurityScreenFlow.route,
                ) { navBackStackEntry ->
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, false, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    PrivacySecurityScreenFlow(
                        dashboardViewModel, remember(navController) {
                            {
                                if (it == Screen.POPBackStack.route) {
                                    navController.popBackStack()
                                } else navController.singleTopNavigation(it)
                            }
                        }
                    )
                }

                // The TYPE path argument is passed to PrivacyPolicyScreenFlow as returned,
                // possibly null. This is the one eight-flag toolbar call here whose seventh flag
                // differs from the rest.
                composable(
                    route = "PrivacyPolicyScreenFlow/{TYPE}"
                ) { navBackStackEntry ->
                    val type = navBackStackEntry.getString("TYPE")
                    dashboardViewModel.toolBarViewModel.updateToolBar(
                        true, false, false, false, false, true, true, true
                    )
                    dashboardViewModel.updateBottomNavigation(true)
                    PrivacyPolicyScreenFlow(type,
                        dashboardViewModel, remember(navController) {
                            {
                                if (it == Screen.POPBackStack.route) {
                                    navController.popBackStack()
                                } else navController.singleTopNavigation(it)
                            }
                        }
                    )
                }
                // The side menu opens this route through its "CMSPages" prefix check. Both bars
                // are hidden for the CMS page.
                composable(
                    route = "CMSPages/{ID}"
                ) { navBackStackEntry ->
                    val pageID = navBackStackEntry.getString("ID")
                    dashboardViewModel.toolBarViewModel.updateToolBar(false)
                    dashboardViewModel.updateBottomNavigation(false)
                    // Both callbacks are identical: they pop on Screen.POPBackStack and otherwise
                    // use a plain navigate, not single-top.
                    LaunchCMSPage(pageID.handleNull(),
                        remember(navController) {
                            {
                                if (it == Screen.POPBackStack.route) {
                                    navController.popBackStack()
                                } else navController.navigate(it)
                            }
                        },
                        remember(navController) {
                            {
                                if (it == Screen.POPBackStack.route) {
                                    navController.popBackStack()
                                } else navController.navigate(it)
                            }
                        }
                    )
                }
            }
        })
}

/**
 * Back handling on iOS. If the current route is one of the four listed, nothing happens; otherwise
 * one entry is popped. Example: on Account, which is not in this list (it has MyStaffProfile
 * instead), back pops. A null currentDestination never matches the list, so it also pops.
 */
private fun NavHostController.popBackIfNotAtDashboard() {
    // A fixed tag and code are logged on every back press, before the check.
    NetworkLogs("SearchScreenFlow", "001")
    val dashboardScreen = arrayListOf<String>()
    dashboardScreen.add(DashboardSubScreen.HomeScreen.route)
    dashboardScreen.add(DashboardSubScreen.StaffNotificationsScreenFlow.route)
    dashboardScreen.add(DashboardSubScreen.MyStaffProfile.route)
    dashboardScreen.add(DashboardSubScreen.LaunchStaffOfferScreenFlow.route)
    if (dashboardScreen.contains(this.currentDestination?.route)) {
        return
    }
    this.popBackStack()
}

/**
 * Pushes Login on this controller as a single-top entry, using popUpTo(0) with inclusive set to
 * true.
 */
fun NavHostController.clearAllAndMoveToLogin() {
    this.navigate(Screen.Login.route) {
        popUpTo(0) {
            inclusive = true
        }
        launchSingleTop = true
    }
}

/**
 * Opens newPath after popping every entry above HomeScreen; inclusive false keeps HomeScreen
 * itself. Example: the stack Home, Account, EditProfile followed by clearTillDashboard(X) leaves
 * Home, X. Logs 002 to 004 are written when navigate runs the options block.
 */
fun NavHostController.clearTillDashboard(newPath: String) {
    NetworkLogs("clearCalled", "001")
    this.navigate(newPath) {
        NetworkLogs("clearCalled", "002")
        popUpTo(DashboardSubScreen.HomeScreen.route) {
            NetworkLogs("clearCalled", "003")
            inclusive = false
        }
        NetworkLogs("clearCalled", "004")
        launchSingleTop = true
    }
}

// Handles back and dashboard tab routes itself and returns null; other routes are returned for the caller to open
fun NavHostController.clearBackIfAtDashBoard(newPath: String): String? {
    // The back route pops one entry and falls through to the final return null.
    if (newPath == DashboardSubScreen.POPBackStack.route) {
        this.popBackStack()
    } else if (this.currentDestination?.route == newPath) {
        // A request for the route already shown returns null and does nothing. The comparison is
        // against the destination's route pattern, so for a route with arguments a concrete
        // "CMSPages/5" never equals "CMSPages/{ID}" here.
        return null
    } else {
        // The tab list is rebuilt on every call. It includes Account but not MyStaffProfile,
        // unlike the two-argument version and popBackIfNotAtDashboard.
        val dashboardScreen = arrayListOf<String>()
        dashboardScreen.add(DashboardSubScreen.HomeScreen.route)
        dashboardScreen.add(DashboardSubScreen.StaffNotificationsScreenFlow.route)
        dashboardScreen.add(DashboardSubScreen.Account.route)
        dashboardScreen.add(DashboardSubScreen.LaunchStaffOfferScreenFlow.route)
        if (dashboardScreen.contains(newPath)) {
            // A tab route pops up to itself, non-inclusive, and navigates single-top, so an entry
            // already on the stack is reused. Example: Home, Account, EditProfile with a request
            // for Home leaves only Home.
            this.navigate(newPath) {
                popUpTo(newPath) {
                    inclusive = false
                }
                launchSingleTop = true
            }
            return null
        } else {
            // Non-tab routes are returned unchanged, and each caller chooses how to open them:
            // single-top or plain navigate.
            return newPath
        }
    }
    return null
}

// Same as above, but the staff tabs only count as dashboard routes while a staff member is logged in
fun NavHostController.clearBackIfAtDashBoard(
    newPath: String, dashboardViewModel: DashboardViewModel
): String? {
    // This version has no current-destination check, so a request for the screen already shown
    // still reaches the tab handling below.
    if (newPath == DashboardSubScreen.POPBackStack.route) {
        this.popBackStack()
    } else {
        val dashboardScreen = arrayListOf<String>()
        dashboardScreen.add(DashboardSubScreen.HomeScreen.route)
        // Without a staff login, only HomeScreen counts as a tab. Example: MyStaffProfile is then
        // returned, and the caller opens it with a plain navigate.
        if (dashboardViewModel.sharedPreferenceManager.isStaffLogin()) {
            dashboardScreen.add(DashboardSubScreen.StaffNotificationsScreenFlow.route)
            dashboardScreen.add(DashboardSubScreen.MyStaffProfile.route)
            dashboardScreen.add(DashboardSubScreen.LaunchStaffOfferScreenFlow.route)
        }
        if (dashboardScreen.contains(newPath)) {
            // Tabs are navigated exactly as in the single-argument version: pop up to the route,
            // then launch it single-top.
            this.navigate(newPath) {
                popUpTo(newPath) {
                    inclusive = false
                }
                launchSingleTop = true
            }
            return null
        } else {
            return newPath
        }
    }
    // Reached only after the back-route pop, because both branches of the else return earlier.
    return null
}
