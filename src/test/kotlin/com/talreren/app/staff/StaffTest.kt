/*
 * Exercises the staff dashboard's view models without UI, each wired to an interactor the way its
 * screen wires it, against the BackendStandIn rule's backend. The test-local `login` also sets
 * `prefs.isStaffLogin`, so switching between customer and staff sessions keeps that flag in step.
 * Requests run asynchronously and results are polled with `until`. Where a view model waits on the
 * main looper, the test advances the looper's clock. Koin is stopped after every test.
 */
package com.talreren.app.staff

import android.os.Looper
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.api
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.loading
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.ok
import com.talreren.app.prefs
import com.talreren.app.staffMainScreen.ProfileResponseHandler
import com.talreren.app.staffMainScreen.subScreen.home.StaffHomeVM
import com.talreren.app.staffMainScreen.subScreen.offers.AllOffersViewModel
import com.talreren.app.staffMainScreen.subScreen.offers.ShareViewModelInteractor
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.StaffAccountScreenViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers.VendorAllOffersViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allRedeemedOffers.AllRedeemOffersViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.changePassword.ChangePasswordVM
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.StaffListingVM
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.create.CreateStaffVM
import com.talreren.app.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The staff dashboard's view models (joined as their screens join them), logged in as vendor staff, against the backend stand-in. */
@RunWith(AppRobolectricRunner::class)
class StaffTest {
    /**
     * There is no Compose rule because only view models are driven here.
     */
    @get:Rule val backend = BackendStandIn()


    @After
    fun tearDown() {
        stopKoin()
    }

    private fun login(name: String, password: String, type: UserType = UserType.vendor) {
        com.talreren.app.login(name, password, type)
        // The staff flag is true only for the vendor user type, so a customer login clears it.
        prefs.isStaffLogin = type == UserType.vendor
    }

    @Test
    fun homeAndOfferListsShowTheRedemption() {
        login("asha", "Customer@123", UserType.user)
        // Builds one redemption through the API alone: the customer pays, makes a code for a bill
        // of 50 on offer 1, and the staff login inside the same block redeems it, which yields the
        // order number.
        val order = runBlocking { // test code only: the billing stand-in is told to answer paid
            val init = api.paymentInit("1", "1").ok().oData!!
            backend.markPaid(init.paymentRef!!)
            api.completePayment("1", init.tempPurchaseId!!).ok()
            val code = api.generateRedemption("50", "1").ok().oData!!.qrString!!
            login("olive.staff", "Staff@123")
            api.redeemVoucher(code).ok().oData!!.orderNumber!!
        }
        val home = StaffHomeVM(prefs, api, loading)
        home.viewInteractor = object : StaffHomeVM.ScreenInterface { // as LaunchStaffHomeScreenFlow joins it
            override fun refreshResult(page: String) = home.getAll(page)
        }
        home.debounceAPICaller()
        // Passing a notification count asks the home list to refresh, as an incoming notification
        // would.
        home.safeRefreshListing(mapOf("notificationCount" to 1)) // a notification arrived
        // Advances the main looper 400 ms so that delayed refresh work started by the two calls
        // above can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        until { home.allList.value.any { it.orderNumber == order } }
        val tab = AllOffersViewModel(prefs, api, loading)
        tab.viewInteractor = ShareViewModelInteractor(tab)
        tab.refreshListing()
        until { tab.allList.value.any { it.orderNumber == order } }
        val offers = VendorAllOffersViewModel(prefs, api, loading)
        offers.viewInteractor = object : VendorAllOffersViewModel.ScreenInterface {
            override fun refreshResult(page: String) = offers.getAll(page)
        }
        offers.refreshListing()
        // The vendor's offers must be exactly these two titles, in this order.
        until { offers.allList.value.map { it.title } == listOf("20% off your bill", "£10 off dinner") }
        val redeemed = AllRedeemOffersViewModel(prefs, api, loading)
        redeemed.viewInteractor = object : AllRedeemOffersViewModel.ScreenInterface {
            override fun refreshResult(page: String) = redeemed.getAll(page)
        }
        redeemed.refreshListing()
        until { redeemed.allList.value.isNotEmpty() }
        // Ties the home list and the redeemed list to the same redemption: the newest home entry's
        // id is the one redeemed entry's redeemedID.
        assertEquals(home.allList.value.first().id, redeemed.allList.value.single().redeemedID)
    }

    @Test
    fun failedRefreshEndsTheSpinnerAndKeepsPaging() {
        login("olive.staff", "Staff@123")
        // Replaces the valid token so the refresh request fails.
        prefs.accessToken = "expired"
        val home = StaffHomeVM(prefs, api, loading)
        home.viewInteractor = object : StaffHomeVM.ScreenInterface {
            override fun refreshResult(page: String) = home.getAll(page)
        }
        home.setRefreshing(true) // pulled
        home.refreshListing()
        until { loading.apiException != null }
        // After the failure, both the pull-to-refresh spinner and the paging flag must be cleared,
        // so the list can load again.
        until { !home.isRefreshing && !home.isLoading }
    }

    @Test
    fun ownerCreatesEditsAndDeletesStaff() {
        login("olive", "Vendor@123")
        val form = CreateStaffVM(prefs, api, loading)
        // An empty form fails, and the name error is the one reported.
        assertFalse(form.isFormValid())
        assertEquals("Please enter name", form.nameError)
        // "kim" isn't a valid email, so the form stays invalid even with the other fields filled.
        form.name = "Kim Lee"; form.username = "kim"; form.email = "kim"
        assertFalse(form.isFormValid())
        form.email = "kim@olive.example"; form.password = "Staff@123"; form.cpassword = "Staff@123"
        assertTrue(form.isFormValid())
        form.updateProfileImage = byteArrayOf(1, 2, 3)
        var saved = false
        form.createStaffAPI { saved = true }
        until { saved }

        val list = StaffListingVM(prefs, api, loading)
        list.fetchStaffListing()
        until { list.lockCategories.any { it.username == "kim" } }
        // The new staff member's id is taken from the listing, because the edit and delete calls
        // below need it.
        val id = list.lockCategories.first { it.username == "kim" }.id!!

        val edit = CreateStaffVM(prefs, api, loading)
        // Set before getStaffDetails, so the details loaded are this staff member's.
        edit.staffID = id
        edit.getStaffDetails()
        until { edit.name == "Kim Lee" }
        edit.name = "Kim Park"; edit.password = "Staff@123"; edit.cpassword = "Staff@123"
        saved = false
        edit.updateStaffAPI { saved = true }
        until { saved }

        // Chooses which staff member deleteStaffAPI removes.
        list.selectedID = id
        list.deleteStaffAPI()
        // Waiting for isLoading to clear as well ensures the list shown is the one reloaded after
        // the delete.
        until { list.lockCategories.none { it.username == "kim" } && !list.isLoading }
    }

    @Test
    fun changePasswordChecksAndWrongOldPassword() {
        login("olive.staff", "Staff@123")
        val vm = ChangePasswordVM(prefs, api, loading)
        assertFalse(vm.isFormValid())
        assertEquals("Please enter old password", vm.oldPasswordError)
        vm.oldPassword = "Wrong@123"; vm.password = "Better@123"; vm.cpassword = "Better@124"
        assertFalse(vm.isFormValid())
        assertEquals("Confirm password not matching with password", vm.cpasswordError)
        vm.cpassword = "Better@123"
        assertTrue(vm.isFormValid())
        // This callback runs only on success, so reaching it means the wrong old password was
        // accepted.
        vm.changePasswordAPI { fail("wrong old password accepted") }
        until { vm.invalidCredential == "Old password is incorrect" }
        vm.oldPassword = "Staff@123"
        var done = false
        vm.changePasswordAPI { done = true }
        until { done }
        // Logging in with the new password shows the change was saved on the server.
        login("olive.staff", "Better@123")
    }

    @Test
    fun profileFromRefreshThenLogOut() {
        login("olive", "Vendor@123")
        val dashboard: DashboardViewModel = GlobalContext.get().get()
        val user: UserViewModel = GlobalContext.get().get()
        dashboard.refreshProfile()
        until { dashboard.getProfileResponse().value != null }
        // The handler is called as a function on the refreshed response and fills UserViewModel
        // from it.
        runBlocking { ProfileResponseHandler(dashboard, user)(dashboard.getProfileResponse().value) }
        assertEquals("Olivia Thomas", user.fullName)
        assertTrue(user.isThisMainVendor)
        assertEquals("olive", prefs.getCurrentPartner()?.username)
        var out = false
        StaffAccountScreenViewModel(prefs, api, loading).logOutAPI { out = true }
        until { out }
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun staffDeletesItsAccount() {
        login("olive.staff", "Staff@123")
        var gone = false
        StaffAccountScreenViewModel(prefs, api, loading).deleteAccountAPI { gone = true }
        until { gone }
        // After deletion, logging in with the same credentials must come back with a non-success
        // status.
        assertFalse(runBlocking { api.loginUser("olive.staff", "Staff@123", UserType.vendor) }.ok().status.checkForSuccess())
    }
}
