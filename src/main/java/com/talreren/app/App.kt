/*
 * Builds the app's root screen: it starts the Koin dependency container, shows a timed splash on
 * iOS, then picks a start route from stored login flags and hosts every top-level screen in one
 * navigation graph. Screens never touch the NavHostController; each reports a route string through
 * a callback, and the graph decides whether to push it, pop, or wipe the back stack first. The
 * NavHostController extensions here do the wiping. A shared CommonLoading instance carries dialog
 * state and any incoming destination to the dialog handlers drawn over the graph. Login flags in
 * SharedPreferenceManager are written on OTP success and read at start-up, so those writes decide
 * where the next launch opens.
 */
package com.talreren.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import coil3.compose.setSingletonImageLoaderFactory

import com.talreren.app.authFlow.cmsPages.LaunchCMSPage
import com.talreren.app.authFlow.fag.FAQScreenFlow
import com.talreren.app.authFlow.intro.LaunchIntroScreen
import com.talreren.app.authFlow.login.LaunchLoginScreen
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.authFlow.login.otpVerify.OTPScreenFlow
import com.talreren.app.authFlow.registerFlow.LaunchRegisterFlow
import com.talreren.app.authFlow.resetPassword.LaunchResetPasswordFlow
import com.talreren.app.authFlow.resetUserName.LaunchResetNameFlow
import com.talreren.app.authFlow.staff.login.LaunchStaffLoginScreen
import com.talreren.app.authFlow.staff.login.registerFlow.LaunchStaffRegisterFlow
import com.talreren.app.common.base.BaseDialogInterface
import com.talreren.app.common.base.HandleDialogs
import com.talreren.app.common.base.HandleDialogsMap
import com.talreren.app.common.getAsyncImageLoader
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.isInitialized
import com.talreren.app.di.koinConfig
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.makeNull
import com.talreren.app.mainScreen.DashboardScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.socialMedia.socialMediaKit
import com.talreren.app.splash.SplashBox
import com.talreren.app.staffMainScreen.StaffDashboardScreen
import com.talreren.app.theme.bgColor121212

import kotlinx.coroutines.delay

import org.koin.compose.KoinApplication
import org.koin.compose.koinInject

/**
 * Entry point for both platforms. iOS always creates a KoinApplication and goes through
 * SplashHandler. Android skips the splash and creates a KoinApplication only when Koin is not yet
 * initialized; otherwise it injects from the container already running.
 */
@Composable
fun App(
    destination: String? = null
) {
    NetworkLogs("thisBaseCalled","001")
    if (getPlatform().isIOS()) {
        KoinApplication(application = koinConfig()) {
            SplashHandler(destination)
        }
    } else {
        // ANDROID
        if (!org.koin.core.KoinApplication.isInitialized()) {
            KoinApplication(application = koinConfig()) {
                AfterKoinInject(destination)
            }
        } else {
            AfterKoinInject(destination)
        }
    }
}

/**
 * Sends the user to a login screen: popUpTo(0) with inclusive pops every entry, so Back afterwards
 * leaves the app instead of returning to an authenticated screen. isStaff=true goes to StaffLogIn
 * and false goes to Login.
 */
fun NavHostController.clearAllAndMoveToLogin(isStaff:Boolean = false){
    if (isStaff){
        navigate(Screen.StaffLogIn.route) {
            popUpTo(0) { inclusive = true } // clear entire backstack
            launchSingleTop = true
        }

    }else{
        navigate(Screen.Login.route) {
            popUpTo(0) { inclusive = true } // clear entire backstack
            launchSingleTop = true
        }
    }

}
/**
 * Same full back-stack wipe as clearAllAndMoveToLogin, so the staff dashboard becomes the only
 * entry.
 */
fun NavHostController.clearAllAndMoveToDashboardStaff() {
    navigate(Screen.StaffDashboard.route) {
        popUpTo(0) { inclusive = true } // clear entire backstack
        launchSingleTop = true
    }
}

/**
 * Customer counterpart of clearAllAndMoveToDashboardStaff: afterwards the back stack holds just
 * Dashboard.
 */
fun NavHostController.clearAllAndMoveToDashboard() {
    navigate(Screen.Dashboard.route) {
        popUpTo(0) { inclusive = true } // clear entire backstack
        launchSingleTop = true
    }
}
/**
 * Pushes a route without clearing anything; launchSingleTop keeps a second copy from being stacked
 * when that route is already on top.
 */
fun NavHostController.singleTopNavigation(route: String){
    navigate(route) {
        launchSingleTop = true
    }

}

/**
 * Reads a route argument, such as the {ID} in "VerifyOTP/{ID}", from the entry's saved state;
 * handleNull turns a missing value into the non-null String the signature promises.
 */
fun NavBackStackEntry.getString(key:String):String{
    return savedStateHandle.get<String?>(key).handleNull()
}

/**
 * Shows SplashBox for 2000 ms on iOS, then swaps to AfterKoinInject. When a non-blank destination
 * is passed, the splash is skipped so the app opens straight away.
 */
@Composable
fun SplashHandler(
    destination: String? = null
) {

    var showSplash by remember { mutableStateOf(true) }

    // Keyed on a constant, so it runs once while this function stays in composition; flipping
    // showSplash recomposes into the else branch.
    LaunchedEffect(true) {
        delay(2000)
        showSplash = false
    }
    // If destination is provided -> NO splash
    if (!destination.isNullOrBlank()) {
        showSplash = false
    }

    // All three checks must hold. For example, iOS with a null destination shows the splash until
    // the delay ends, while any non-blank destination goes straight to navigation.
    if (showSplash && getPlatform().isIOS() && destination.isNullOrBlank()) {
        // Show custom splash UI for iOS ONLY
        SplashBox()
    } else {
        // Continue navigation
        AfterKoinInject(destination)
    }
}



/**
 * Wires dependencies, the image loader and the navigation graph, then installs the dialog handlers
 * that can redirect navigation.
 */
@Composable
fun AfterKoinInject(
    destination: String? = null
) {
    val commonLoading = koinInject<CommonLoading>()
    val model = koinInject<FullAppViewModel>()
    val socialMediaKit = socialMediaKit()
    // Registers Coil's singleton image loader factory, so image loads in the app use the loader
    // built by getAsyncImageLoader.
    setSingletonImageLoaderFactory { context ->
        getAsyncImageLoader(context)
    }

    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()

    val navController = rememberNavController()

    // The start route follows a priority order. Being logged in wins, and the staff flag picks
    // which dashboard. Next, a returning user (isFirst false) gets Login. Only a first launch sees
    // Intro. Example: isLoggedIn false and isFirst true gives Intro. Both branches compute the
    // same route, so destination does not change the start screen; it is handed to commonLoading
    // at the end instead.
    val startPoint = if (destination != null) {
        if (sharedPreferenceManager.isLoggedIn) {
            if (sharedPreferenceManager.isStaffLogin) {
                Screen.StaffDashboard.route
            } else {
                Screen.Dashboard.route
            }
        } else if (!sharedPreferenceManager.isFirst) {
            Screen.Login.route
        } else {
            Screen.Intro.route
        }
    } else {
        if (sharedPreferenceManager.isLoggedIn) {
            if (sharedPreferenceManager.isStaffLogin) {
                Screen.StaffDashboard.route
            } else {
                Screen.Dashboard.route
            }
        } else if (!sharedPreferenceManager.isFirst) {
            Screen.Login.route
        } else {
            Screen.Intro.route
        }
    }


    // The Box draws HandleDialogsMap after the NavHost, so those dialogs sit on top of whatever
    // screen is showing.
    Box(Modifier.background(bgColor121212),contentAlignment = Alignment.TopStart) {
        NavHost(
            navController = navController,
            startDestination = startPoint,
        ) {

            // Reaching Dashboard from login wipes the stack, so Back cannot return to the login
            // form; every other route is pushed normally.
            composable(Screen.Login.route) { e ->
                LaunchLoginScreen { route ->
                    if (route == Screen.Dashboard.route) {
                        navController.clearAllAndMoveToDashboard()
                    } else {
                        navController.navigate(route)
                    }
                }
            }

            composable(Screen.Intro.route) {
                LaunchIntroScreen { route ->
                    if (route == Screen.Dashboard.route) {
                        navController.clearAllAndMoveToDashboard()
                    } else {
                        navController.navigate(route)
                    }
                }
            }
            // A Login route here replaces the whole stack rather than pushing, so switching from
            // staff to customer login leaves no staff screen behind.
            composable(Screen.StaffLogIn.route) { e ->
                LaunchStaffLoginScreen { route ->
                    if (route == Screen.StaffDashboard.route) {
                        navController.clearAllAndMoveToDashboardStaff()
                    }else if (route == Screen.Login.route){
                        navController.clearAllAndMoveToLogin()
                    } else {
                        navController.navigate(route)
                    }
                }
            }
            // POPBackStack is a sentinel meaning "go back", not a real destination. On Dashboard
            // the stack is wiped first, and singleTopNavigation then targets the route that is
            // already on top, so no second copy is added.
            composable(Screen.Register.route) {
                LaunchRegisterFlow { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Dashboard.route -> {
                            navController.clearAllAndMoveToDashboard()
                            navController.singleTopNavigation(route)
                        }
                        else -> navController.singleTopNavigation(route)
                    }
                }
            }

            // Handles routes exactly as the Register entry does, including the Dashboard case.
            composable(Screen.StaffRegister.route) {
                LaunchStaffRegisterFlow { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Dashboard.route -> {
                            navController.clearAllAndMoveToDashboard()
                            navController.singleTopNavigation(route)
                        }
                        else -> navController.singleTopNavigation(route)
                    }
                }
            }
            // The {ID} segment must be the exact name of a UserType constant, because valueOf
            // throws IllegalArgumentException for any other text.
            composable("LaunchResetPasswordFlow/{ID}") { entry ->
                LaunchResetPasswordFlow(UserType.valueOf(entry.getString("ID"))) { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Dashboard.route -> {
                            navController.clearAllAndMoveToDashboard()
                            navController.singleTopNavigation(route)
                        }
                        else -> navController.singleTopNavigation(route)
                    }
                }
            }

            // Uses the same UserType argument rule and the same route handling as the
            // reset-password entry.
            composable("LaunchResetNameFlow/{ID}") { entry ->
                LaunchResetNameFlow(UserType.valueOf(entry.getString("ID"))) { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Dashboard.route -> {
                            navController.clearAllAndMoveToDashboard()
                            navController.singleTopNavigation(route)
                        }
                        else -> navController.singleTopNavigation(route)
                    }
                }
            }

            // The ID argument passes through checkForSuccess before the OTP flow receives it.
            composable("VerifyOTP/{ID}") { entry ->
                OTPScreenFlow(entry.getString("ID").checkForSuccess()) { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Dashboard.route -> {
                            // The flags are saved before navigating because AfterKoinInject reads
                            // them to choose the start route; after this, the next launch opens
                            // the customer Dashboard directly.
                            sharedPreferenceManager.isStaffLogin = false
                            sharedPreferenceManager.isLoggedIn = true
                            navController.clearAllAndMoveToDashboard()
                            navController.singleTopNavigation(route)
                        }
                        Screen.StaffDashboard.route -> {
                            // Staff counterpart: with isStaffLogin true, later launches,
                            // moveToLogin and normalLoginRedirect all use the staff screens.
                            sharedPreferenceManager.isStaffLogin = true
                            sharedPreferenceManager.isLoggedIn = true
                            navController.clearAllAndMoveToDashboardStaff()
                            navController.singleTopNavigation(route)
                        }
                        else -> navController.singleTopNavigation(route)
                    }
                }
            }

            // From the dashboard, a Login or StaffLogIn route acts as a logout and wipes the whole
            // stack; any other route is pushed on top.
            composable(Screen.Dashboard.route) {
                DashboardScreen { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Login.route -> {
                            navController.clearAllAndMoveToLogin(false)
                        }
                        Screen.StaffLogIn.route -> {
                            navController.clearAllAndMoveToLogin(true)
                        }
                        else -> navController.navigate(route)
                    }
                }
            }
            
            // Same routing rules as the customer dashboard, including the stack wipe for both
            // login routes.
            composable(Screen.StaffDashboard.route) {
                StaffDashboardScreen { route ->

                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        Screen.Login.route -> {
                            navController.clearAllAndMoveToLogin(false)
                        }
                        Screen.StaffLogIn.route -> {
                            navController.clearAllAndMoveToLogin(true)
                        }
                        else -> navController.navigate(route)
                    }
                }
            }
            // Only the POPBackStack sentinel gets special handling here; every other route is
            // pushed.
            composable(Screen.FAQScreen.route) {
                FAQScreenFlow { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        else -> navController.navigate(route)
                    }
                }
            }
            // LaunchCMSPage takes two route callbacks; both treat POPBackStack as "go back" and
            // push anything else.
            composable("CMSPages/{ID}") { entry ->
                val id = entry.getString("ID").handleNull()
                LaunchCMSPage(id, { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        else -> navController.navigate(route)
                    }
                }, { route ->
                    when (route) {
                        Screen.POPBackStack.route -> {
                            navController.popBackStack()
                        }
                        else -> navController.navigate(route)
                    }
                })

            }
        }

        HandleDialogsMap(commonLoading)
    }


    // Dialog actions reach navigation through this BaseDialogInterface. HandleDialogs decides when
    // each callback runs and shares the same commonLoading with the map above.
    HandleDialogs(commonLoading, object : BaseDialogInterface {
        override fun moveToLogin() {
            // isStaffLogin is read when the callback runs, so after a staff OTP login this clears
            // the stack and lands on StaffLogIn.
            navController.clearAllAndMoveToLogin(sharedPreferenceManager.isStaffLogin)
        }

        // Unlike moveToLogin, this pushes the login screen without clearing anything, so Back
        // returns to the screen where the dialog appeared.
        override fun normalLoginRedirect() {
            if (sharedPreferenceManager.isStaffLogin){
                navController.navigate(Screen.StaffLogIn.route)
            }else{
                navController.navigate(Screen.Login.route)
            }
        }

        override fun registerAccount() {
            navController.navigate(Screen.Register.route)
        }

        // Opens the store listing that matches the running platform through socialMediaKit.
        override fun openStore() {
            if (getPlatform().isIOS()) {
                socialMediaKit.openUrl("https://apps.apple.com/search?term=Indulge%20Pass")
            } else {
                socialMediaKit.openUrl("https://play.google.com/store/apps/details?id=com.talreren.app")
            }
        }

    })

    // Keyed on destination, so it reruns whenever a different destination arrives. When makeNull
    // leaves the value non-null, it is stored as commonLoading.deepLinkScreen and showRedeem is
    // reset to null.
    LaunchedEffect(destination) {
        if (destination.makeNull() != null) {
            commonLoading.deepLinkScreen = destination
            commonLoading.showRedeem = null
        }
    }

}
