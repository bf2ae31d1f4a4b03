package com.talreren.app.network

import android.app.Application
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.ok
import com.talreren.app.provideSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** One call path per group of endpoints, through the app's ApiService against the backend stand-in. */
@RunWith(AppRobolectricRunner::class)
@Config(application = Application::class)
class ApiServiceTest {
    @get:Rule
    val backend = BackendStandIn()

    // Wired as commonNetworkModule wires them.
    private val prefs by lazy { SharedPreferenceManager(provideSettings(RuntimeEnvironment.getApplication())) }
    /**
     * A plain instance, so the test can read the apiException the service records on an error.
     */
    private val loading = CommonLoading()
    /**
     * Lazy, so the client is built on first use inside a test, after the rule and the Robolectric
     * application exist.
     */
    private val api by lazy { ApiService(createHttpClient(), prefs, loading) }

    @After
    fun tearDown() {
        stopKoin()
    }

    private suspend fun login(name: String, password: String, type: UserType = UserType.user) {
        // A failed login leaves the token null instead of keeping the previous user's token.
        prefs.accessToken = api.loginUser(name, password, type).ok().oData?.user?.accessToken
    }

    @Test
    fun authRegisterVerifyAndRefusedLogin() = runBlocking {
        // A wrong password comes back as an ordinary response with status "0", not as an error
        // result.
        assertEquals("0", api.loginUser("asha", "wrong", UserType.user).ok().status)
        val id = api.RegisterUser("neo", "neo@mail.example", "Neo@12345", "Neo").ok().oData?.id!!
        val user = api.verifyOTP(backend.lastCode("neo@mail.example"), id).ok().oData?.user!!
        prefs.accessToken = user.accessToken
        assertEquals("neo", api.getProfileResponse().ok().oData?.user?.username)
        // A social login for an email with no account answers status "2".
        assertEquals("2", api.socialLogin("nobody@mail.example", UserType.user).ok().status)
    }

    @Test
    fun expiredTokenIs401() = runBlocking {
        val short = BackendStandIn("--token-ttl", "1").start()
        try {
            login("asha", "Customer@123")
            Thread.sleep(1500)
            val result = api.getProfileResponse()
            assertEquals(401, (result as ApiResult.Error).exception?.statusCode?.value)
            // The same 401 is also recorded in the shared loading state, besides the returned
            // error.
            assertEquals(401, loading.apiException?.statusCode?.value)
        } finally {
            short.stop()
        }
    }

    @Test
    fun catalogueShowsLocksFiltersAndFavourites() = runBlocking {
        val home = api.getStaticHomeAPI().ok().oData!!
        // Before any login, the first two categories are unlocked and the last three are locked.
        assertEquals(listOf("0", "0", "1", "1", "1"), home.categories!!.map { it.isLocked })
        // With "2" in this filter position, every offer returned belongs to Cafes.
        val cafes = api.getCategoriesOffersAPI(1, 20, "", "2", "", "").ok().oData?.offers!!
        assertTrue(cafes.isNotEmpty() && cafes.all { it.categoryName == "Cafes" })
        login("asha", "Customer@123")
        assertEquals("1", api.getToggleFavouriteAPI("3").ok().status)
        assertEquals(listOf("3"), api.getFavouriteCategoriesOffersAPI(1, 20).ok().oData?.offers?.map { it.id })
    }

    @Test
    fun redemptionNeedsPaidPlanThenStaffRedeemsOnce() = runBlocking {
        login("asha", "Customer@123")
        // Status "3" refuses a redemption while the user has no paid plan.
        assertEquals("3", api.generateRedemption("50", "1").ok().status)
        val init = api.paymentInit("1", "1").ok().oData!!
        assertEquals("0", api.completePayment("1", init.tempPurchaseId!!).ok().status)   // billing answers unpaid
        backend.markPaid(init.paymentRef!!)
        assertEquals("1", api.completePayment("1", init.tempPurchaseId!!).ok().status)
        assertEquals("3", api.generateRedemption("50", "5").ok().status)                 // Gold offer, Silver plan
        // With the plan bought, the same offer now yields a code carrying an order number and a QR
        // string.
        val code = api.generateRedemption("50", "1").ok().oData!!
        login("olive.staff", "Staff@123", UserType.vendor)
        assertEquals("Asha Menon", api.redeemVoucherPreview("#" + code.orderNumber).ok().oData?.customerDetails?.name)
        assertEquals("10.00", api.redeemVoucher(code.qrString!!).ok().oData?.amountSaved)
        // A QR string that was already redeemed is refused with status "0".
        assertEquals("0", api.redeemVoucher(code.qrString!!).ok().status)
        assertEquals("0", api.redeemVoucherPreview("UNKNOWN").ok().status)
    }

    @Test
    fun accountEmailChangeWithOtpAndLogout() = runBlocking {
        login("ben", "Customer@123")
        // The changed setting is returned in the updated user.
        assertEquals("0", api.updateNotificationSettings("send_new_voucher", "0").ok().oData?.user?.sendNewVoucher)
        // A new email stays pending until the OTP sent to it is verified.
        assertEquals("1", api.EditUser("ben", "ben2@mail.example", "", "Ben C").ok().oData?.email_update_pending)
        assertEquals("1", api.verifyOTPEmail(backend.lastCode("ben2@mail.example")).ok().status)
        assertEquals("ben2@mail.example", api.getProfileResponse().ok().oData?.user?.email)
        assertEquals("1", api.logout().ok().status)
        // After logout the stored token no longer works.
        assertTrue(api.getProfileResponse() is ApiResult.Error)
    }

    @Test
    fun ownerCreatesStaffWithPhotoWhoCanLogIn() = runBlocking {
        login("olive", "Vendor@123", UserType.vendor)
        // The two bytes stand for the staff photo upload.
        assertEquals("1", api.CreateStaff("Kim", "kim", "kim@olive.example", "Kim@12345", "Kim@12345", byteArrayOf(1, 2)).ok().status)
        val kim = api.getVendorStaff().ok().oData?.staff!!.single { it.username == "kim" }
        assertTrue(kim.userImageUrl!!.startsWith(backend.baseUrl))
        login("kim", "Kim@12345", UserType.vendor)
        assertEquals("0", api.deleteStaff(kim.id!!).ok().status)                         // staff can't manage staff
    }
}
