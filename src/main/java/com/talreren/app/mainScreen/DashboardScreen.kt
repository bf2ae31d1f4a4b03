/*
 * The customer dashboard, built like the staff one: a right-side drawer (side menu) around a
 * Scaffold with the toolbar and the bottom navigation, and a nested NavHost of the customer
 * sub-screens. Every route string from the drawer, toolbar, bottom bar or a sub-screen goes
 * through dashboardRoute: back pops, login routes leave through mainNavigationRoute, the five tabs
 * pop up to themselves, anything else is opened single-top. Each destination sets the toolbar and
 * bottom-bar flags while it composes. A pending commonLoading.deepLinkScreen (from a notification
 * or an offer card) is opened when it names a screen of this graph.
 */
package com.talreren.app.mainScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.talreren.app.authFlow.cmsPages.LaunchCMSPage
import com.talreren.app.authFlow.fag.FAQScreenFlow
import com.talreren.app.authFlow.login.otpVerify.OtpChangeEmail
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.StartupPermissionFlow
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.getString
import com.talreren.app.mainScreen.bottomNavigation.NavigationWidget
import com.talreren.app.mainScreen.sideBar.RightModalDrawer
import com.talreren.app.mainScreen.sideBar.SideMenuScreen
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.cards.CardsScreenFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.contactUs.ContactUsFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.editProfile.EditProfileFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership.ManageMembershipScreenFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.myProfile.MyProfileFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy.PrivacyPolicyScreenFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.privacySecurity.PrivacySecurityScreenFlow
import com.talreren.app.mainScreen.subScreens.categoryDetail.CategoryDetailsScreenFlow
import com.talreren.app.mainScreen.subScreens.categotry.CategoryScreenFlow
import com.talreren.app.mainScreen.subScreens.chat.InboxScreen
import com.talreren.app.mainScreen.subScreens.chat.chatting.CheatingScreenFlow
import com.talreren.app.mainScreen.subScreens.chat.chatting.CurrentChatBaseDetails
import com.talreren.app.mainScreen.subScreens.companyDetails.CompanyDetailsScreenFlow
import com.talreren.app.mainScreen.subScreens.scannerFlow.ScannerFlow
import com.talreren.app.mainScreen.subScreens.home.LaunchHomeScreenFlow
import com.talreren.app.mainScreen.subScreens.invoices.InvoicesFlow
import com.talreren.app.mainScreen.subScreens.myRequests.MyOfferScreenFlow
import com.talreren.app.mainScreen.subScreens.notifications.NotificationsScreenFlow
import com.talreren.app.mainScreen.subScreens.notifications.notificationDetails.NotificationDetailsFlow
import com.talreren.app.mainScreen.subScreens.paymentSuccess.PaymentSuccessScreen
import com.talreren.app.mainScreen.subScreens.providerDetails.ProviderDetailsFlow
import com.talreren.app.mainScreen.subScreens.redeemedDetails.RedeemedDetialsFlow
import com.talreren.app.mainScreen.subScreens.search.ViewSearchScreenFlow
import com.talreren.app.mainScreen.subScreens.searchVendors.AllVendorSearchScreenFlow
import com.talreren.app.mainScreen.subScreens.serviceDetails.ServiceDetailsFlow
import com.talreren.app.mainScreen.subScreens.serviceViewAll.ServicesViewAllScreen
import com.talreren.app.mainScreen.subScreens.thankyou.ThankYouFlow
import com.talreren.app.mainScreen.subScreens.topRatedProvidersViewAll.TopRatedProvidersViewAllFlow
import com.talreren.app.mainScreen.subScreens.viewAllCategory.ViewAllCategoryScreenFlow
import com.talreren.app.mainScreen.subScreens.viewAllOffers.ViewAllOffersScreenFlow
import com.talreren.app.mainScreen.toolBar.ToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black
import com.talreren.app.theme.primaryColor
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/** The bottom-bar tabs: opening one pops back to it instead of stacking a copy. */
private val customerTabs = listOf(
    DashboardSubScreen.CategoryScreen.route,
    DashboardSubScreen.NotificationScreen.route,
    DashboardSubScreen.HomeScreen.route,
    DashboardSubScreen.MyOfferScreenFlow.route,
    DashboardSubScreen.Account.route,
)

/** Screens of this graph that a deep link (commonLoading.deepLinkScreen) may open. */
private val deepLinkTargets = listOf(
    DashboardSubScreen.NotificationDetailsScreen.START_ROUTE,
    DashboardSubScreen.RedeemedDetialsFlow.START_ROUTE,
    DashboardSubScreen.CompanyDetailsScreen.START_ROUTE,
    DashboardSubScreen.ManageMembershipScreen.route,
    DashboardSubScreen.Messages.route,
)

/**
 * Hosts the customer side for a logged-in user or a guest; mainNavigationRoute is called only to
 * leave this graph, for the login screens and after logout.
 */
@Composable
fun DashboardScreen(mainNavigationRoute: (String) -> Unit) {
    // The view models come from Koin; dashboardViewModel is handed to most sub-screens, so
    // toolbar, bottom-bar and loading state are shared through it.
    val dashboardViewModel: DashboardViewModel = koinViewModel()
    val userViewModel = koinViewModel<UserViewModel>()
    val accountScreenViewModel = koinViewModel<AccountScreenViewModel>()
    // This controller drives only the nested graph below; the outer app graph is reached through
    // mainNavigationRoute.
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // isLoggedIn() on this manager decides both the toolbar's login gate and the login effect
    // below.
    val sharedPreferenceManager = dashboardViewModel.sharedPreferenceManager

    // The one route handler given to the drawer, toolbar, bottom bar and every sub-screen;
    // remember keeps a single lambda while navController and mainNavigationRoute stay the same.
    // Routes that are empty or contain a comma are dropped, so e.g. "a,b" navigates nowhere.
    val routes: (String?) -> Unit = remember(navController, mainNavigationRoute) {
        { route ->
            when (route) {
                // null and "close" do nothing here; the side menu still closes the drawer before
                // calling this.
                null, "close" -> {}
                // Login routes belong to the outer graph, so they are handed up rather than opened
                // in this NavHost.
                Screen.Login.route, Screen.StaffLogIn.route -> mainNavigationRoute(route)
                // The side menu's "Logout" signs out on the server and locally first.
                "Logout" -> accountScreenViewModel.logOutAPI { mainNavigationRoute(Screen.Login.route) }
                else -> if (!route.isNullOrEmpty() && !route.contains(",")) navController.dashboardRoute(route)
            }
        }
    }

    // gesturesEnabled is false, so the drawer doesn't open or close by swipe; the side menu's
    // callback closes it.
    RightModalDrawer(
        modifier = Modifier.fillMaxSize(),
        drawerContent = {
            SideMenuScreen {
                // launch returns at once, so the route is handled while the drawer is still
                // closing.
                scope.launch { drawerState.close() }
                routes(it)
            }
        },
        drawerState = drawerState,
        gesturesEnabled = false,
        content = {
            Box(modifier = Modifier.background(black)) {
                // The content box pads by the toolbar or the bottom bar only while each is shown,
                // so a hidden bar leaves no gap.
                Scaffold(
                    modifier = Modifier.fillMaxSize().statusBarsPadding(),
                    containerColor = primaryColor,
                    topBar = {
                        if (dashboardViewModel.toolBarViewModel.showToolbar) {
                            ToolBar(dashboardViewModel.toolBarViewModel) {
                                // Back works for guests; the toolbar's other targets need a login.
                                if (it == DashboardSubScreen.POPBackStack.route) navController.popBackStack()
                                else if (!sharedPreferenceManager.isLoggedIn()) dashboardViewModel.commonLoading.askForLogIn()
                                else {
                                    // 4 is Account's position in customerTabs, just as 2, set at
                                    // start for Home, is Home's position.
                                    if (it == DashboardSubScreen.Account.route) dashboardViewModel.navigationViewModel.selectedIndex = 4
                                    routes(it)
                                }
                            }
                        }
                    },
                    bottomBar = {
                        if (dashboardViewModel.showBottomNavigation) {
                            // The bottom bar gets the same routes handler, so its tab taps go
                            // through dashboardRoute's pop-to-tab rule.
                            NavigationWidget(dashboardViewModel, dashboardViewModel.navigationViewModel, routes)
                        }
                    },
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier.fillMaxSize().background(bgColor121212).padding(
                                top = if (dashboardViewModel.toolBarViewModel.showToolbar) innerPadding.calculateTopPadding() else 0.dp,
                                bottom = if (dashboardViewModel.showBottomNavigation) innerPadding.calculateBottomPadding() else 0.dp
                            )
                        ) {
                            // The nested graph is drawn inside the padded box, below the toolbar
                            // and above the bottom bar.
                            CustomerNavigations(navController, dashboardViewModel, routes)
                        }
                    }
                )
            }
        })

    // Keyed on the login state read at composition: the effect restarts only when a recomposition
    // reads a different value from isLoggedIn().
    LaunchedEffect(sharedPreferenceManager.isLoggedIn()) {
        if (sharedPreferenceManager.isLoggedIn()) {
            dashboardViewModel.refreshProfile()
            // The stored user, if any, fills the user view model at once; a missing
            // firebaseUserKey becomes "" through handleNull.
            sharedPreferenceManager.currentUser_2?.let { user ->
                userViewModel.fillUserDetails(user)
                dashboardViewModel.listenForNotifications(user.firebaseUserKey.handleNull())
            }
        } else {
            // Guests listen with an empty key and get the guest user in the view model.
            dashboardViewModel.listenForNotifications("")
            userViewModel.guestUser()
        }
    }

    // Runs once on entering composition: marks Home (index 2, the start destination), then
    // collects profile responses until the screen leaves, each non-null user refreshing the user
    // details and the notification listener.
    LaunchedEffect(Unit) {
        dashboardViewModel.navigationViewModel.selectedIndex = 2
        dashboardViewModel.getProfileResponse().collect {
            it?.oData?.user?.let { user ->
                userViewModel.fillUserDetails(user)
                dashboardViewModel.listenForNotifications(user.firebaseUserKey.handleNull())
            }
        }
    }

    // The redeem dialog (commonLoading.showRedeem) is shown by ScannerFlow, as on the staff side.
    ScannerFlow(dashboardViewModel.commonLoading, object : BottomSheetCommonInterface {})
    // The update-required flag from commonLoading is passed as isHide; the second argument is
    // fixed to true.
    StartupPermissionFlow(isHide = dashboardViewModel.commonLoading.showUpdateRequiredDialog, true)
}

/** Tabs pop up to themselves; every other route is opened single-top. */
private fun NavHostController.dashboardRoute(newPath: String) {
    if (newPath == DashboardSubScreen.POPBackStack.route) {
        popBackStack()
    } else if (currentDestination?.route != newPath) {
        navigate(newPath) {
            // E.g. Home, then Category, then Home: popUpTo(Home) removes Category and
            // launchSingleTop reuses Home, leaving one entry; a tab not yet in the stack pops
            // nothing and is pushed on top.
            if (newPath in customerTabs) popUpTo(newPath) { inclusive = false }
            launchSingleTop = true
        }
    }
}

/**
 * Back handling for iOS (the staff dashboard uses it too): on a tab nothing happens, elsewhere
 * one entry is popped.
 */
fun NavHostController.popBackIfNotAtDashboard() {
    // Tab routes carry no arguments, so the destination's route pattern equals the tab route
    // whenever a tab is shown.
    if (currentDestination?.route in customerTabs) return
    popBackStack()
}

/**
 * Each destination sets its toolbar preset and bottom-bar flag in its body, so both are set again
 * on every recomposition of that destination.
 */
@Composable
private fun CustomerNavigations(
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    routes: (String?) -> Unit,
) {
    val commonLoading = dashboardViewModel.commonLoading
    // Keyed on the pending link, so each new link value runs this once; the prefix test lets links
    // with an id after a START_ROUTE match, and routes still drops links that contain a comma.
    LaunchedEffect(commonLoading.deepLinkScreen) {
        commonLoading.deepLinkScreen.handleNull().let { link ->
            if (deepLinkTargets.any { link.startsWith(it) }) routes(link)
        }
        // Clearing the link after handling keeps it from being opened again; a link naming no
        // target is discarded the same way.
        commonLoading.deepLinkScreen = null
    }
    val toolBar = dashboardViewModel.toolBarViewModel
    // Main screens show the welcome box, bell, avatar and tier; inner screens a plain toolbar.
    val main: () -> Unit = { toolBar.updateToolBar(true, false, true, false, true, true, true, true) }
    val inner: () -> Unit = { toolBar.updateToolBar(true, false, false, false, false, true, false, true) }
    // bare is used by the full-screen pages (search, OTP, FAQ, CMS pages, chat, payment success,
    // thank you), and every one of them also hides the bottom bar.
    val bare: () -> Unit = { toolBar.updateToolBar(false) }

    // Home is the start destination, matching selectedIndex 2 set at launch.
    NavHost(navController = navController, startDestination = DashboardSubScreen.HomeScreen.route) {
        composable(DashboardSubScreen.HomeScreen.route) {
            // Home and the other four tabs use the main toolbar and keep the bottom bar.
            main(); dashboardViewModel.updateBottomNavigation(true)
            LaunchHomeScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.CategoryScreen.route) {
            main(); dashboardViewModel.updateBottomNavigation(true)
            CategoryScreenFlow(dashboardViewModel, routes)
        }
        // BASE_ROUTE is the pattern with an argument; the id is read from the entry by the ID key
        // and handed to the screen.
        composable(DashboardSubScreen.CategoryDetailsScreen.BASE_ROUTE) { entry ->
            inner(); dashboardViewModel.updateBottomNavigation(true)
            CategoryDetailsScreenFlow(dashboardViewModel, entry.getString(DashboardSubScreen.CategoryDetailsScreen.ID), routes)
        }
        composable(DashboardSubScreen.ViewAllCategoryScreen.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ViewAllCategoryScreenFlow(dashboardViewModel, routes)
        }
        // Three arguments, under ID, ID2 and ID3, are read in that order and passed first.
        composable(DashboardSubScreen.ViewAllOffersScreen.BASE_ROUTE) { entry ->
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ViewAllOffersScreenFlow(
                entry.getString(DashboardSubScreen.ViewAllOffersScreen.ID),
                entry.getString(DashboardSubScreen.ViewAllOffersScreen.ID2),
                entry.getString(DashboardSubScreen.ViewAllOffersScreen.ID3),
                dashboardViewModel, routes
            )
        }
        // Search hides both bars and gets only routes, not the dashboard view model.
        composable(DashboardSubScreen.ViewAllOffersSearchScreen.route) {
            bare(); dashboardViewModel.updateBottomNavigation(false)
            ViewSearchScreenFlow(routes)
        }
        // BASE_ROUTE is registered, but no argument is read here.
        composable(DashboardSubScreen.AllVendorSearchScreen.BASE_ROUTE) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            AllVendorSearchScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.CompanyDetailsScreen.BASE_ROUTE) { entry ->
            inner(); dashboardViewModel.updateBottomNavigation(true)
            CompanyDetailsScreenFlow(entry.getString(DashboardSubScreen.CompanyDetailsScreen.ID), dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.NotificationScreen.route) {
            main(); dashboardViewModel.updateBottomNavigation(true)
            NotificationsScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.NotificationDetailsScreen.BASE_ROUTE) { entry ->
            inner(); dashboardViewModel.updateBottomNavigation(true)
            NotificationDetailsFlow(entry.getString(DashboardSubScreen.NotificationDetailsScreen.ID), dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.MyOfferScreenFlow.route) {
            main(); dashboardViewModel.updateBottomNavigation(true)
            MyOfferScreenFlow(dashboardViewModel, routes)
        }
        // Redeemed details keep the inner toolbar but hide the bottom bar, as edit profile does.
        composable(DashboardSubScreen.RedeemedDetialsFlow.BASE_ROUTE) { entry ->
            inner(); dashboardViewModel.updateBottomNavigation(false)
            RedeemedDetialsFlow(entry.getString(DashboardSubScreen.RedeemedDetialsFlow.ID), dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.Account.route) {
            main(); dashboardViewModel.updateBottomNavigation(true)
            AccountScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.MyProfile.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            MyProfileFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.EditProfile.route) {
            inner(); dashboardViewModel.updateBottomNavigation(false)
            EditProfileFlow(dashboardViewModel, routes)
        }
        // OTP for an email change hides both bars and reads none of VerifyOTP's arguments.
        composable(DashboardSubScreen.VerifyOTP.BASE_ROUTE) {
            bare(); dashboardViewModel.updateBottomNavigation(false)
            OtpChangeEmail(routes)
        }
        composable(DashboardSubScreen.ManageMembershipScreen.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ManageMembershipScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.CardsScreenFlow.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            CardsScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.PrivacySecurityScreenFlow.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            PrivacySecurityScreenFlow(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.PrivacyPolicyScreenFlow.BASE_ROUTE) { entry ->
            inner(); dashboardViewModel.updateBottomNavigation(true)
            PrivacyPolicyScreenFlow(entry.getString(DashboardSubScreen.PrivacyPolicyScreenFlow.TYPE), dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.ContactUs.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ContactUsFlow(dashboardViewModel, routes)
        }
        // FAQ and CMS pages are routes of the outer Screen graph, registered here too so they open
        // inside the dashboard with both bars hidden.
        composable(Screen.FAQScreen.route) {
            bare(); dashboardViewModel.updateBottomNavigation(false)
            FAQScreenFlow(routes)
        }
        composable(Screen.CMSPages.BASE_ROUTE) { entry ->
            bare(); dashboardViewModel.updateBottomNavigation(false)
            // The page id is read by Screen.CMSPages.ID; routes is passed for both of the page's
            // callbacks.
            LaunchCMSPage(entry.getString(Screen.CMSPages.ID), routes, routes)
        }
        // Messages, the inbox, is one of the deepLinkTargets.
        composable(DashboardSubScreen.Messages.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            InboxScreen(dashboardViewModel = dashboardViewModel, dashboardRoutes = routes)
        }
        // A chat opens with two arguments, ID and USERID, packed into CurrentChatBaseDetails; both
        // bars are hidden.
        composable(DashboardSubScreen.CheatingScreenFlow.BASE_ROUTE) { entry ->
            bare(); dashboardViewModel.updateBottomNavigation(false)
            CheatingScreenFlow(
                CurrentChatBaseDetails(
                    entry.getString(DashboardSubScreen.CheatingScreenFlow.ID),
                    entry.getString(DashboardSubScreen.CheatingScreenFlow.USERID)
                ), routes
            )
        }
        composable(DashboardSubScreen.Invoices.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            InvoicesFlow(dashboardViewModel, routes)
        }
        // Screens from the app template this one grew from, reached by their own links.
        composable(DashboardSubScreen.ServiceDetailsScreen.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ServiceDetailsFlow(dashboardViewModel, routes)
        }
        // BASE_ROUTE is registered, but no argument is read here.
        composable(DashboardSubScreen.ServicesViewAllScreen.BASE_ROUTE) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ServicesViewAllScreen(dashboardViewModel, routes)
        }
        composable(DashboardSubScreen.TopRatedProvidersViewAllScreen.route) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            TopRatedProvidersViewAllFlow(dashboardViewModel, routes)
        }
        // BASE_ROUTE is registered, but no argument is read here; only routes is passed.
        composable(DashboardSubScreen.ProviderDetails.BASE_ROUTE) {
            inner(); dashboardViewModel.updateBottomNavigation(true)
            ProviderDetailsFlow(routes)
        }
        // Payment success reads its ID argument and hides both bars.
        composable(DashboardSubScreen.PaymentSuccessScreen.BASE_ROUTE) { entry ->
            bare(); dashboardViewModel.updateBottomNavigation(false)
            PaymentSuccessScreen(entry.getString(DashboardSubScreen.PaymentSuccessScreen.ID), dashboardViewModel, routes)
        }
        // Thank you hides both bars and takes the dashboard view model.
        composable(DashboardSubScreen.ThankYouScreen.route) {
            bare(); dashboardViewModel.updateBottomNavigation(false)
            ThankYouFlow(dashboardViewModel, routes)
        }
    }
}
