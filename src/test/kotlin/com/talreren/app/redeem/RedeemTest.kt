/*
 * Checks redemption from both sides against the BackendStandIn rule's backend. On the customer
 * side it covers the login, bill and plan gate. On the staff side it covers the preview of a
 * scanned code and marking it redeemed, then each side's redemption details. The helpers build the
 * flow step by step: `customerShowsCode` buys a plan and produces a QR string, and `staffRedeems`
 * previews and redeems it as staff. Tests switch between customer and staff by saving and
 * restoring `prefs.accessToken`, because each `login` overwrites it. Asynchronous results are
 * polled with `until`.
 */
package com.talreren.app.redeem

import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.api
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.bottomSheets.orderOptions.VendorRedeemCodeViewModel
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.dialogue.redeemDialog.RedeemCodeViewModel
import com.talreren.app.common.dialogue.redeemDialog.submitStepOne
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.dashboardViewModel
import com.talreren.app.loading
import com.talreren.app.login
import com.talreren.app.mainScreen.subScreens.myRequests.MyOfferVM
import com.talreren.app.mainScreen.subScreens.redeemedDetails.RedeemedDetialsFlow
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.ok
import com.talreren.app.prefs
import com.talreren.app.staffMainScreen.subScreen.home.LaunchStaffHomeScreenFlow
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.RedeemDetailsFlow
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_.NewRedeemHistoryDetailsFlow
import com.talreren.app.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The customer's redeem gate and bill checks, the staff preview + redeem, and both sides' redemption details, against the backend stand-in. */
@RunWith(AppRobolectricRunner::class)
class RedeemTest {
    @get:Rule
    val backend = BackendStandIn()
    @get:Rule
    val compose = createComposeRule()

    /**
     * A getter, so each read resolves the UserViewModel from the Koin context that is current now,
     * not one kept from an earlier test.
     */
    private val user: UserViewModel get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Loads the profile from the server into UserViewModel so local fields such as the plan flag
     * match the server after a purchase.
     */
    private fun refreshUser() = user.fillUserDetails(runBlocking { api.getProfileResponse().ok().oData!!.user!! })

    /**
     * Offer 1 with a percentage discount of 20 by default; the type and value can be changed to
     * exercise the bill-versus-offer check.
     */
    private fun offer(type: String = "percentage", value: String = "20") =
        QrScreenData("20% off your bill", "1", "Olive", "", "", type, value, "k", "")

    @Test
    fun customerNeedsLoginBillAmountAndPlan() {
        val vm = RedeemCodeViewModel(prefs, api, loading, user)
        // The alert is cleared before each call, so the returned text is this submission's message
        // only, or empty if none was raised.
        fun submit(amount: String, data: QrScreenData = offer()): String {
            loading.alertMessage = ""
            vm.amountText = amount
            runBlocking { submitStepOne(null, vm, data) }
            return loading.alertMessage
        }
        assertFalse(vm.validateLogin())
        // A failed login check also leaves an apiException with status 1000.
        assertEquals(1000, loading.apiException?.statusCode?.value)
        // These three bill messages come back while still logged out. The fixed case fails because
        // a bill of 5 is below the offer's 10.
        assertEquals("Please enter bill amount", submit(""))
        assertEquals("Amount should be greater than 0", submit("0"))
        assertEquals("Price should be greater than the offer amount.", submit("5", offer("fixed", "10")))

        login("asha", "Customer@123", UserType.user)
        assertTrue(vm.validateLogin())
        refreshUser()
        var movedBack = false
        vm.viewInteractor = object : RedeemCodeViewModel.ScreenInterface {
            override fun moveBack() { movedBack = true }
        }
        // Logged in but with no plan, submitting sends the view back and sets the membership
        // screen as the deep link, and no code is generated.
        submit("50")
        assertTrue(movedBack)
        assertEquals(DashboardSubScreen.ManageMembershipScreen.route, loading.deepLinkScreen)
        user.hasAvtive = "1" // a stale local flag: the server still refuses without a plan
        submit("50")
        // The server's refusal shows up as the membership update prompt, with no QR produced.
        until { vm.showMemberShipUpdate != null }
        assertNull(vm.generatedQr)
    }

    /** Asha buys a plan (paid by test code only) and shows the QR code of offer 1 for a £50 bill. */
    private fun customerShowsCode(): RedeemCodeViewModel {
        login("asha", "Customer@123", UserType.user)
        runBlocking { // test code only: the billing stand-in is told to answer paid
            val init = api.paymentInit("1", "1").ok().oData!!
            backend.markPaid(init.paymentRef!!)
            // Status "1" marks a completed purchase.
            assertEquals("1", api.completePayment("1", init.tempPurchaseId!!).ok().status)
        }
        // Without this refresh, UserViewModel would still hold the pre-purchase plan state.
        refreshUser()
        return RedeemCodeViewModel(prefs, api, loading, user).apply {
            amountText = "50"
            // Uses the bill amount of 50 set just above for offer 1.
            generateRedemption("1")
            until { generatedQr != null }
        }
    }

    /** Logged-in staff preview [code] and mark it redeemed, as the scan sheet does; returns the preview. */
    private fun staffRedeems(code: String, staff: VendorRedeemCodeViewModel = VendorRedeemCodeViewModel(prefs, api, loading)): ScanVoucherCode.OData {
        var preview: ScanVoucherCode.OData? = null
        var redeemed = false
        // The interactor records the two outcomes the scan sheet reacts to: the preview details
        // and the move to the success page.
        staff.viewInteractor = object : VendorRedeemCodeViewModel.ScreenInterface {
            override fun moveBack() {}
            override fun moveToSuccessPage() { redeemed = true }
            override fun moveToDetailsSheet(scanVoucherCode: ScanVoucherCode.OData) { preview = scanVoucherCode }
        }
        // The preview has to arrive before the redeem call, matching the order the scan sheet
        // uses.
        staff.redeemVoucherPreview(code)
        until { preview != null }
        staff.redeemVoucher(code)
        until { redeemed }
        return preview!!
    }

    /**
     * Waits for each text in turn, with substring matching, so for example "#" plus the order
     * number counts when it sits inside a longer label.
     */
    private fun shows(vararg texts: String) = texts.forEach { text ->
        until(compose::waitForIdle) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Uses the device's default zone through LocalDate.now(), unlike the UTC date checked on the
     * history screen.
     */
    private val today get() = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH).format(LocalDate.now())

    @Test
    fun staffPreviewsAndMarksRedeemed() {
        val customer = customerShowsCode()
        // Kept so the test can act as the customer again after the staff login replaces the token.
        val customerToken = prefs.accessToken
        login("olive.staff", "Staff@123", UserType.vendor)
        val staff = VendorRedeemCodeViewModel(prefs, api, loading)
        // An empty code fails validation before any request is made.
        assertFalse(staff.validated())
        assertEquals("Please enter QR code", staff.qrCodeStringError)
        loading.alertMessage = ""
        staff.redeemVoucher("UNKNOWN")
        until { loading.alertMessage.isNotEmpty() }
        assertEquals("Invalid code. Please check the QR code or order number.", loading.alertMessage)

        val preview = staffRedeems(customer.generatedQr!!.qrString!!, staff)
        assertEquals("Asha Menon", preview.customerDetails?.name)
        assertEquals("20% off your bill", preview.voucherDetails?.title)

        prefs.accessToken = customerToken
        customer.getCouponDetails("1")
        until { customer.offerDetails != null }
        // The offer starts with 100 uses and one was just redeemed, so 100 − 1 = 99 remain.
        assertEquals("99", customer.offerDetails?.remainingCount)
    }

    @Test
    fun customerSeesTheRedeemedOfferDetails() {
        val code = customerShowsCode().generatedQr!!.qrString!!
        val customerToken = prefs.accessToken
        login("olive.staff", "Staff@123", UserType.vendor)
        val order = staffRedeems(code).orderNumber!!
        prefs.accessToken = customerToken
        val mine = MyOfferVM(prefs, api, loading)
        mine.fetchRedeemedOffers()
        until { mine.redeemedOffers.isNotEmpty() }
        // single() also asserts that exactly one redemption is listed.
        val item = mine.redeemedOffers.single()
        assertEquals("20% off your bill" to "Olive & Thyme", item.voucherTitle to item.vendorName)
        val dashboard = dashboardViewModel()
        compose.setContent { RedeemedDetialsFlow(item.id!!, dashboard) {} }
        // The bill of 50 is shown as "£50.00", along with the order number and today's date.
        shows("20% off your bill", "#$order", "£50.00", today)
    }

    @Test
    @Config(qualifiers = "h1200dp") // the whole details list on one screen
    fun staffOpensTheRedemptionFromHomeWithItsHistory() {
        val code = customerShowsCode().generatedQr!!.qrString!!
        login("olive.staff", "Staff@123", UserType.vendor)
        val order = staffRedeems(code).orderNumber!!
        // The route is Compose state, so assigning it recomposes into the screen its prefix names.
        // The part after '/' is the redemption id.
        var route by mutableStateOf("")
        val dashboard = dashboardViewModel()
        compose.setContent {
            // For the empty starting route, both substring calls return "", so the else branch
            // shows the home screen.
            val id = route.substringAfter('/')
            when (route.substringBefore('/')) {
                DashboardSubScreen.RedeemDetailsScreen.START_ROUTE -> RedeemDetailsFlow(id) {}
                DashboardSubScreen.RESO.route -> NewRedeemHistoryDetailsFlow(id) {}
                else -> LaunchStaffHomeScreenFlow(dashboard) { route = it }
            }
        }
        // Each poll settles Compose and then advances the main looper 100 ms, so that delayed
        // main-thread work behind the home list can run.
        until({ compose.waitForIdle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }) {
            compose.onAllNodesWithText("#$order").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("#$order").performClick()
        shows("20% off your bill", "£50.00", "Customer: Asha Menon", "Processed by: Sam Till")
        // Keeps the same id and swaps the prefix to switch to the history details screen.
        route = DashboardSubScreen.RESO.route + "/" + route.substringAfter('/')
        // That screen shows the date in UTC ISO form (year-month-day), unlike the formatted local
        // date above.
        shows("Olive & Thyme", "Redeemed 1 / 100", LocalDate.now(ZoneOffset.UTC).toString())
    }
}
