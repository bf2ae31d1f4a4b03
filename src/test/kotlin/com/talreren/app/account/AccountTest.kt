/*
 * Drives the account screens' view models, and one composable flow, against the backend rule, with
 * the ApiService, preferences and CommonLoading taken from Koin. Most tests first log in through
 * the API, which stores the access token in prefs. They then call a view-model method and poll
 * with until, which idles the main looper up to 500 times with 20 ms sleeps, for a callback flag,
 * a list size or an alert. Results are read back from the server through getProfileResponse rather
 * than taken from the view model. Koin is stopped after every test, so each one starts from a new
 * graph.
 */
package com.talreren.app.account

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.api
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.getAsyncImageLoader
import com.talreren.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.talreren.app.dashboardViewModel
import com.talreren.app.loading
import com.talreren.app.login
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.cards.CardsScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.contactUs.ContactUsVM
import com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership.MemberScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.myProfile.MyProfileFlow
import com.talreren.app.mainScreen.subScreens.accountScreens.myProfile.MyProfileScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy.PrivacyPolicyVM
import com.talreren.app.models.PaymentInitResponse
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.navigationControler.Screen
import com.talreren.app.network.ApiResult
import com.talreren.app.ok
import com.talreren.app.prefs
import com.talreren.app.until
import com.talreren.stubs.CardBillingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Account settings, notification toggles, deleting the account, membership (unpaid billing), saved cards, contact us, FAQs and CMS pages. */
@RunWith(AppRobolectricRunner::class)
class AccountTest {
    /**
     * Backend rule; the tests read mailed codes from it with lastCode and mark card set-ups paid
     * with markPaid.
     */
    @get:Rule
    val backend = BackendStandIn()
    /**
     * Only the account-deletion test sets content on this rule.
     */
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        // The top-level helpers resolve from GlobalContext, so stopping Koin here leaves the next
        // test to start with a new graph instead of this one's objects.
        stopKoin()
    }

    private fun login(): SingleUserModel {
        // Fully qualified because this private login shadows the top-level one; the profile is
        // then fetched again, so the caller gets the server's values.
        com.talreren.app.login("asha", "Customer@123", UserType.user)
        return profile()
    }

    /**
     * ok() casts to ApiResult.Success, so an error result fails the test with a
     * ClassCastException, and the double-bang fails it when no user comes back.
     */
    private fun profile(): SingleUserModel = runBlocking { api.getProfileResponse().ok().oData!!.user!! }

    private fun alert(action: () -> Unit): String {
        // Cleared first so until waits for a message this action produces, not one left by an
        // earlier call; an action that never sets one times out after about ten seconds.
        loading.alertMessage = ""
        action()
        until { loading.alertMessage.isNotEmpty() }
        return loading.alertMessage
    }

    /**
     * Validation stops at the first bad field: an empty name, then a malformed email, then a short
     * password, which opens the password dialog instead of giving an error text. Saving with the
     * old email finishes without the OTP step. Saving a new email turns showOTP on, and the
     * profile reports the new address only after verifyOTPEmail succeeds with the code mailed to
     * it.
     */
    @Test
    fun settingsChangeNameCheckFieldsAndChangeEmailByOtp() {
        val vm = MyProfileScreenViewModel(prefs, api, loading)
        vm.fillUserDetails(login())
        vm.name = ""
        assertFalse(vm.isFormValid())
        assertEquals("Please enter name", vm.nameError)
        vm.name = "Asha M"
        vm.email = "asha@"
        assertFalse(vm.isFormValid())
        assertNotNull(vm.emailError)
        vm.email = "asha@mail.example"
        vm.password = "short"
        assertFalse(vm.isFormValid())
        assertTrue(vm.showPasswordDialog)

        // Clearing the password makes the form valid again.
        vm.password = ""
        var saved = false
        assertTrue(vm.isFormValid())
        vm.callUpdateUserAPI { saved = true }
        until { saved }
        assertFalse(vm.showOTP)
        // Read from the server, so this checks that the save reached it.
        assertEquals("Asha M", profile().name)

        saved = false
        vm.email = "asha.new@mail.example"
        vm.callUpdateUserAPI { saved = true }
        until { saved }
        assertTrue(vm.showOTP)
        val otp = OTPVerifyRegisterViewModel(prefs, api, loading)
        // Two digits fail checkIfValid locally, before any request.
        otp.otp = "12"
        assertFalse(otp.checkIfValid())
        // The code mailed to the new address, not the old one.
        otp.otp = backend.lastCode("asha.new@mail.example")
        var verified = false
        otp.verifyOTPEmail { verified = true }
        until { verified }
        assertEquals("asha.new@mail.example", profile().email)
    }

    /**
     * Flips whichever value the profile had: if expiring_offers was true, "0" is sent for
     * voucher_expiry_reminder, and both the view model and the server's voucherExpiryReminder must
     * then read false and "0".
     */
    @Test
    fun notificationTogglesFlipOneSettingEach() {
        val vm = MyProfileScreenViewModel(prefs, api, loading)
        vm.fillUserDetails(login())
        val before = vm.expiring_offers
        var done = false
        vm.updateNotificationSettings("voucher_expiry_reminder", if (before) "0" else "1") { done = true }
        until { done }
        assertEquals(!before, vm.expiring_offers)
        assertEquals(if (before) "0" else "1", profile().voucherExpiryReminder)
    }

    /**
     * Cancel in the confirmation closes it and leaves the account intact; Proceed after a typed
     * reason navigates to the login route. The last check expects loginUser to return a success
     * result whose message reports invalid credentials, since ok() would fail on an error result.
     */
    @Test
    fun deleteAccountWithReasonGoesToLoginAndCancelKeepsIt() {
        login()
        var route = ""
        val dashboard = dashboardViewModel()
        compose.setContent { MyProfileFlow(dashboard) { route = it } }
        // The button is below the fold, so the scrollable container is scrolled to it before the
        // click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Delete Account"))
        compose.onNodeWithText("Delete Account").performClick()
        compose.onNodeWithText("Cancel").performScrollTo().performClick()
        compose.onNodeWithText("Proceed").assertDoesNotExist()
        assertEquals("Asha Menon", profile().name)
        compose.onNodeWithText("Delete Account").performClick()
        compose.onNodeWithText("Enter here...").performTextInput("Moving abroad")
        compose.onNodeWithText("Proceed").performScrollTo().performClick()
        // waitForIdle on each round lets the composition settle before the route is checked.
        until(compose::waitForIdle) { route == Screen.Login.route }
        assertEquals("Invalid user name or password", runBlocking { api.loginUser("asha", "Customer@123", UserType.user).ok().message })
    }

    /**
     * Three plans are listed, yet nothing can be bought or cancelled unpaid: each completion
     * callback of the interactor fails the test if it is reached.
     */
    @Test
    fun plansListedPurchaseRefusedUnpaidAndCancelRefused() {
        val vm = MemberScreenViewModel(prefs, api, loading)
        vm.fillUserDetails(login())
        vm.fetchPlanListing()
        until { vm.plans.size == 3 }
        var setup: PaymentInitResponse.OData? = null
        vm.viewInteractor = object : MemberScreenViewModel.ScreenInterface {
            override fun moveToBackScreen() {}
            override fun startPaymentFlow(paymentInitResponse: PaymentInitResponse.OData?) {}
            override fun startAddCardFlow(paymentInitResponse: PaymentInitResponse.OData?) { setup = paymentInitResponse }
            override fun moveToSuccessPage() = fail("no purchase may complete unpaid")
            override fun onCardAdded() = fail("no card may be added unpaid")
            override fun onSubscriptionCancelled() = fail("nothing to cancel")
        }
        vm.memberShipID = vm.plans.first().id!!
        vm.buyUsingCard() // no saved card: card set-up first
        until { setup != null }
        // Even after the billing service confirms the set-up by its payment reference, completing
        // it by setup_intent_id still gives the not-completed alert; unlike in the cards test,
        // this set-up is never marked paid.
        assertNotNull(CardBillingService.confirm(setup!!.paymentRef!!))
        assertEquals("Card set-up was not completed. Please try again.", alert { vm.callAddCardComplete(setup!!.setup_intent_id!!) })
        // A card id that was never added makes buyUsingCard fail with the not-found alert.
        vm.selectedCardId = "1"
        assertEquals("Card not found", alert { vm.buyUsingCard() })
        assertEquals("You have no active subscription to cancel", alert { vm.cancelSubscription() })
        assertEquals("0", profile().hasActivePlan)
    }

    /**
     * Each startPaymentFlow stands for the payment sheet: it marks the set-up paid and completes
     * it, and completion reports through moveToSuccessPage.
     */
    @Test
    fun paidCardSetUpsListedMadeDefaultAndDeleted() {
        login()
        val vm = CardsScreenViewModel(prefs, api, loading)
        var added = 0
        vm.viewInteractor = object : CardsScreenViewModel.ScreenInterface {
            override fun moveToSuccessPage() { added++ }
            override fun moveToBackScreen() {}
            override fun startPaymentFlow(paymentInitResponse: PaymentInitResponse.OData) {
                backend.markPaid(paymentInitResponse.paymentRef!!) // test code only: the card set-up is paid
                vm.callCompleteAPI(paymentInitResponse.paymentRef!!, paymentInitResponse.tempPurchaseId!!)
            }
        }
        repeat(2) { // each added card is followed by a reload, as the success dialog does
            vm.callPaymentInit()
            // On round it = 0 this waits for one success and then one listed card; on it = 1 it
            // waits for two of each.
            until { added == it + 1 }
            vm.resetPagination()
            vm.fetchCards()
            until { vm.cards.size == it + 1 }
        }
        // The first card added is the default; the second is not.
        assertEquals(listOf("1", "0"), vm.cards.map { it.isDefault })
        vm.setDefaultCard(vm.cards[1].id!!)
        until { vm.cards[1].isDefault == "1" }
        // map copies the ids first, so the deletes do not iterate over vm.cards while it changes.
        vm.cards.map { it.id!! }.forEach { vm.deleteCard(it) }
        until { vm.showEmptyScreen } // "No cards found"
    }

    /**
     * Validation reports the subject before the message. The submit callback sets showDialog, so
     * waiting on it waits for the submit to finish. FAQs for customers and the privacy CMS page
     * load into their own state.
     */
    @Test
    fun contactFormFaqsAndCmsPage() {
        login()
        val contact = ContactUsVM(prefs, api, loading)
        assertFalse(contact.isFormValid())
        assertEquals("Please enter subject", contact.subjectError)
        contact.subject = "Card"
        assertFalse(contact.isFormValid())
        assertEquals("Please enter message", contact.touchWithUsError)
        contact.touchWithUs = "My card was declined"
        assertTrue(contact.isFormValid())
        contact.callSubmitForm { contact.showDialog = true }
        until { contact.showDialog }

        contact.loadFAQs("customer")
        until { contact.allSubPages.value.isNotEmpty() }

        val page = PrivacyPolicyVM(prefs, api, loading)
        page.loadCMSPage("privacy")
        until { page.topTitle.isNotEmpty() }
        assertTrue(page.topDescription.isNotEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // a phone's image decoder, as the start's
    fun overviewUploadsPhotoAndLogsOut() {
        val vm = AccountScreenViewModel(prefs, api, loading)
        vm.fillUserDetails(login())
        assertEquals("Asha Menon", vm.fullName)
        assertEquals("0", vm.has_active_plan)
        // A relative path, so the test must run with the module directory as its working
        // directory.
        vm.updateProfileImage = java.io.File("src/main/composeResources/drawable/s10.png").readBytes()
        var uploaded = false
        vm.UploadImageAPI { uploaded = true }
        until { uploaded }
        vm.fillUserDetails(profile())
        // After the reload from the server, userImage is a URL string and no longer the bytes set
        // above.
        assertTrue((vm.userImage as String).startsWith("http"))
        // The app's image loader fetches the uploaded picture from its URL (Coil's network fetcher).
        val context = RuntimeEnvironment.getApplication()
        val image = runBlocking { getAsyncImageLoader(context).execute(ImageRequest.Builder(context).data(vm.userImage).build()) }
        // The result's text is the assertion message, so an ErrorResult shows why the load failed.
        assertTrue(image.toString(), image is SuccessResult)
        var out = false
        vm.logOutAPI { out = true }
        until { out }
        // After logout the stored token no longer gets a profile.
        assertTrue(runBlocking { api.getProfileResponse() } is ApiResult.Error)
    }
}
