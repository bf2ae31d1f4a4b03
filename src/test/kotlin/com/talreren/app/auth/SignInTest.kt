/*
 * Runs the sign-in flows, partly as composables whose navigation callback is recorded in route and
 * partly as view models whose interactors set route. Each test reads its result from shared prefs,
 * from CommonLoading or from the backend rule's mails. The local until calls the compose rule's
 * waitForIdle before every poll. After each test the Google-account system property is cleared and
 * Koin is stopped.
 */
package com.talreren.app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.talreren.app.BackendStandIn
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.authFlow.intro.LaunchIntroScreen
import com.talreren.app.authFlow.login.LaunchLoginScreen
import com.talreren.app.authFlow.login.LoginVM
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.talreren.app.authFlow.registerFlow.LaunchRegisterFlow
import com.talreren.app.authFlow.registerFlow.RegisterVM
import com.talreren.app.authFlow.resetPassword.ResetPasswordVM
import com.talreren.app.authFlow.resetUserName.ResetNameVM
import com.talreren.app.authFlow.staff.login.StaffLoginVM
import com.talreren.app.common.dialogue.redeemDialog.RedeemCodeViewModel
import com.talreren.app.loading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** Intro, customer/Google/staff login, register + OTP, forgot name/password and the guest way in. */
@RunWith(AppRobolectricRunner::class)
class SignInTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createComposeRule()

    /**
     * Resolves any constructor dependency from the live Koin context by its inferred type.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    private var route = ""

    @After
    fun tearDown() {
        // The property set by the Google test lasts for the whole JVM, so it is cleared to keep it
        // from reaching later tests.
        System.clearProperty("talreren.google_account")
        stopKoin()
    }

    /**
     * Each navigation call from the screen lands in route.
     */
    private fun show(screen: @Composable ((String) -> Unit) -> Unit) = compose.setContent { screen { route = it } }
    private fun until(check: () -> Boolean) = com.talreren.app.until(compose::waitForIdle, check)

    /**
     * Next shows the second page, whose Back button must exist; SKIP navigates to login and clears
     * isFirst.
     */
    @Test
    fun introSkipSetsTheFirstLaunchFlag() {
        prefs.isFirst = true
        show { LaunchIntroScreen(it) }
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Back").assertExists()
        compose.onNodeWithText("SKIP").performScrollTo().performClick()
        assertEquals(Screen.Login.route, route)
        assertFalse(prefs.isFirst)
    }

    /**
     * Empty fields give the user-name error first, then the password error. A wrong password sets
     * invalidCredential from the server. The right one navigates and stores the logged-in
     * customer, a non-empty token and the user's name.
     */
    @Test
    fun customerLoginChecksFieldsThenStoresUserAndToken() {
        val vm = LoginVM(prefs, get(), loading)
        vm.setViewInteractor(object : LoginVM.ScreenInterface {
            override fun moveToDashboard() { route = Screen.Dashboard.route }
            override fun moveToSocialRegister() {}
            override fun moveToRegisterScreen() {}
        })
        assertFalse(vm.isFormValid())
        assertEquals("Please enter user name", vm.emailError)
        vm.email = "asha"
        assertFalse(vm.isFormValid())
        assertEquals("Please enter password", vm.passwordError)
        vm.password = "wrong"
        vm.callLogInAPI()
        until { vm.invalidCredential == "Invalid user name or password" }
        vm.password = "Customer@123"
        vm.callLogInAPI()
        until { route == Screen.Dashboard.route }
        assertTrue(prefs.isLoggedIn && !prefs.isStaffLogin && !prefs.accessToken.isNullOrEmpty())
        assertEquals("asha", prefs.currentUser_2?.username)
    }

    /**
     * The property gives the Google account as an email and a name split by a bar. A RegisterVM
     * made after navigation already reports social login with that email and name, so the prefill
     * is held outside any one view model instance.
     */
    @Test
    fun googleSignInWithoutAccountOpensRegistrationPrefilled() {
        System.setProperty("talreren.google_account", "new@mail.example|New Person")
        show { LaunchLoginScreen(it) }
        compose.onNodeWithText("Continue with Google").performScrollTo().performClick()
        until { route == Screen.Register.route }
        val vm = RegisterVM(prefs, get(), loading)
        assertTrue(vm.isSocialLogin)
        assertEquals("new@mail.example", vm.email)
        assertEquals("New Person", vm.name)
    }

    /**
     * A short password opens the password dialog and blocks the form; a valid one registers and
     * moves to the OTP route for id "0".
     */
    @Test
    fun registerThenOtpWithResendLogsIn() {
        val reg = RegisterVM(prefs, get(), loading)
        reg.setViewInteractor(object : RegisterVM.ScreenInterface {
            override fun moveToDashboard() {}
            override fun moveToOtpScreen() { route = Screen.VerifyOTP.createRoute("0") }
        })
        reg.name = "Cara"; reg.username = "cara"; reg.email = "cara@mail.example"; reg.password = "short"
        assertFalse(reg.isFormValid())
        assertTrue(reg.showPasswordDialog)
        reg.password = "Cara@12345"
        assertTrue(reg.isFormValid())
        reg.callRegisterAPI()
        until { route == Screen.VerifyOTP.createRoute("0") }

        val otp = OTPVerifyRegisterViewModel(prefs, get(), loading)
        otp.otp = "12"
        assertFalse(otp.checkIfValid())
        // A code sure to differ from the mailed one: if the mailed code is "0000" this sends
        // "1111", otherwise "0000".
        otp.otp = if (backend.lastCode("cara@mail.example") == "0000") "1111" else "0000"
        otp.verifyOTP {}
        until { loading.alertMessage == "Invalid or expired OTP" }
        // A zero countdown ends at once, which enables resend.
        otp.startCountdown(0)
        until { otp.isEnabled }
        // Emptied so the next wait sees only the resent mail, whose code then verifies and logs
        // in.
        backend.mails.clear()
        otp.checkReseend()
        until { backend.mails.isNotEmpty() }
        otp.otp = backend.lastCode("cara@mail.example")
        otp.verifyOTP { route = Screen.Dashboard.route }
        until { route == Screen.Dashboard.route }
        assertTrue(prefs.isLoggedIn)
    }

    /**
     * Both resets start at once and count their callbacks. For the name reset, the mailed code is
     * the user name itself. An unknown email sets the not-found message on invalidCredential.
     */
    @Test
    fun forgotUserNameAndPasswordMailCustomersAndVendors() {
        var sent = 0
        ResetNameVM(prefs, get(), loading).apply { email = "asha@mail.example" }.callResetAPI(UserType.user) { sent++ }
        ResetPasswordVM(prefs, get(), loading).apply { email = "owner@olive.example" }.callResetAPI(UserType.vendor) { sent++ }
        until { sent == 2 }
        assertEquals("asha", backend.lastCode("asha@mail.example"))
        backend.lastCode("owner@olive.example")
        val wrong = ResetPasswordVM(prefs, get(), loading).apply { email = "nobody@mail.example" }
        wrong.callResetAPI(UserType.user) {}
        until { wrong.invalidCredential == "We could not find an account with this email" }
    }

    /**
     * Back to Home logs out and opens the dashboard. As a guest, validateLogin refuses and leaves
     * an API exception with status 1000 in CommonLoading.
     */
    @Test
    fun backToHomeBrowsesAsGuestAndAccountActionsAskForLogin() {
        prefs.isLoggedIn = true
        show { LaunchRegisterFlow(it) }
        compose.onNodeWithText("Back to Home").performScrollTo().performClick()
        assertEquals(Screen.Dashboard.route, route)
        assertFalse(prefs.isLoggedIn)
        assertFalse(RedeemCodeViewModel(prefs, get(), loading, get()).validateLogin())
        assertEquals(1000, loading.apiException?.statusCode?.value)
    }

    /**
     * The staff login stores both the logged-in flag and the staff flag.
     */
    @Test
    fun staffLoginOpensTheStaffDashboard() {
        val vm = StaffLoginVM(prefs, get(), loading)
        vm.setViewInteractor(object : StaffLoginVM.ScreenInterface {
            override fun moveToDashboard() { route = Screen.StaffDashboard.route }
        })
        vm.email = "olive.staff"; vm.password = "Staff@123"
        vm.callLogInAPI()
        until { route == Screen.StaffDashboard.route }
        assertTrue(prefs.isLoggedIn && prefs.isStaffLogin)
    }
}
