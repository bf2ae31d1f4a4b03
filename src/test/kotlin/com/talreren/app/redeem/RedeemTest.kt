package com.talreren.app.redeem

import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.api
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.bottomSheets.orderOptions.VendorRedeemCodeViewModel
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.dialogue.redeemDialog.RedeemCodeViewModel
import com.talreren.app.common.dialogue.redeemDialog.submitStepOne
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.loading
import com.talreren.app.login
import com.talreren.app.mainScreen.subScreens.myRequests.MyOfferVM
import com.talreren.app.mainScreen.subScreens.redeemedDetails.RedeemedDetailViewModel
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.ok
import com.talreren.app.prefs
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

/** The customer's redeem gate and bill checks, and the staff preview + redeem, against the backend stand-in. */
@RunWith(AppRobolectricRunner::class)
class RedeemTest {
    @get:Rule
    val backend = BackendStandIn()

    private val user: UserViewModel get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun refreshUser() = user.fillUserDetails(runBlocking { api.getProfileResponse().ok().oData!!.user!! })

    private fun offer(type: String = "percentage", value: String = "20") =
        QrScreenData("20% off your bill", "1", "Olive", "", "", type, value, "k", "")

    @Test
    fun customerNeedsLoginBillAmountAndPlan() {
        val vm = RedeemCodeViewModel(prefs, api, loading, user)
        fun submit(amount: String, data: QrScreenData = offer()): String {
            loading.alertMessage = ""
            vm.amountText = amount
            runBlocking { submitStepOne(null, vm, data) }
            return loading.alertMessage
        }
        assertFalse(vm.validateLogin())
        assertEquals(1000, loading.apiException?.statusCode?.value)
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
        submit("50")
        assertTrue(movedBack)
        assertEquals(DashboardSubScreen.ManageMembershipScreen.route, loading.deepLinkScreen)
        user.hasAvtive = "1" // a stale local flag: the server still refuses without a plan
        submit("50")
        until { vm.showMemberShipUpdate != null }
        assertNull(vm.isQrGenerated)
    }

    @Test
    fun staffPreviewsAndMarksRedeemed() {
        login("asha", "Customer@123", UserType.user)
        runBlocking { // test code only: the billing stand-in is told to answer paid
            val init = api.paymentInit("1", "1").ok().oData!!
            backend.markPaid(init.paymentRef!!)
            assertEquals("1", api.completePayment("1", init.tempPurchaseId!!).ok().status)
        }
        refreshUser()
        val customer = RedeemCodeViewModel(prefs, api, loading, user)
        customer.amountText = "50"
        customer.generateRedemption("1")
        until { customer.isQrGenerated != null }
        val code = customer.isQrGenerated!!.qrString!!
        val customerToken = prefs.accessToken

        login("olive.staff", "Staff@123", UserType.vendor)
        val staff = VendorRedeemCodeViewModel(prefs, api, loading)
        var preview: ScanVoucherCode.OData? = null
        var redeemed = false
        staff.viewInteractor = object : VendorRedeemCodeViewModel.ScreenInterface {
            override fun moveBack() {}
            override fun moveToSuccessPage() { redeemed = true }
            override fun moveToDetailsSheet(scanVoucherCode: ScanVoucherCode.OData) { preview = scanVoucherCode }
        }
        assertFalse(staff.validated())
        assertEquals("Please enter QR code", staff.qrCodeStringError)
        loading.alertMessage = ""
        staff.redeemVoucher("UNKNOWN")
        until { loading.alertMessage.isNotEmpty() }
        assertEquals("Invalid code. Please check the QR code or order number.", loading.alertMessage)

        staff.redeemVoucherPreview(code)
        until { preview != null }
        assertEquals("Asha Menon", preview?.customerDetails?.name)
        assertEquals("20% off your bill", preview?.voucherDetails?.title)
        staff.redeemVoucher(code)
        until { redeemed }

        prefs.accessToken = customerToken
        customer.getCouponDetails("1")
        until { customer.offerDetails != null }
        assertEquals("99", customer.offerDetails?.remainingCount)

        val mine = MyOfferVM(prefs, api, loading)
        mine.fetchRedeemedOffers()
        until { mine.redeemedOffers.isNotEmpty() }
        val details = RedeemedDetailViewModel(prefs, api, loading)
        details.getRedemptionDetails(mine.redeemedOffers[0].id!!)
        until { details.offerDetails != null }
        assertEquals("#" + preview?.orderNumber, details.orderID)
    }
}
