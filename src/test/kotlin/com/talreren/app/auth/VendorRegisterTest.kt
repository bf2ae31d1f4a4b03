/*
 * Registers a vendor through StaffRegisterVM, filled the way its screen fills it, and checks
 * validation, the request's form parts and a refused user name. The form helper loads the four
 * pick lists first, since every selection is taken from them. A completed registration is
 * confirmed by a staff login with the new credentials and a vendor-detail read for the id that
 * login stores in prefs.
 */
package com.talreren.app.auth

import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.api
import com.talreren.app.authFlow.staff.login.StaffLoginVM
import com.talreren.app.authFlow.staff.login.registerFlow.StaffRegisterVM
import com.talreren.app.loading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.network.RegisterVendorFormData
import com.talreren.app.ok
import com.talreren.app.prefs
import com.talreren.app.until
import io.ktor.client.request.forms.formData
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.io.File

/** Vendor registration through StaffRegisterVM as LaunchStaffRegisterFlow joins it, then the owner's staff login. */
@RunWith(AppRobolectricRunner::class)
class VendorRegisterTest {
    @get:Rule val backend = BackendStandIn()

    @After
    fun tearDown() {
        // Stops Koin so the next test starts with a new graph.
        stopKoin()
    }

    /** The form filled as the screen fills it: fields typed, the four lists picked, the required uploads but the photo ID. */
    private fun form(username: String, email: String) = StaffRegisterVM(prefs, api, loading).apply {
        fetchCategories(); fetchBusiness(); fetchCountries(); fetchFoodRating()
        // The selections below call first on these lists, which throws NoSuchElementException on
        // an empty one, so all four must be loaded.
        until { listOf(allCategories, allbusiness, allcountries, allFoodRating).all { it.value.isNotEmpty() } }
        this.username = username; businessEmail = email; password = "Fig@12345"; businessName = "Fig Tree Bakery"
        selectedCategory = allCategories.value.first { it.name == "Cafes" }
        bussinessDes = "Sourdough and cakes"
        selectedCountries = allcountries.value.first { it.id == "230" }
        companyNumber = "09876543"
        selectedBusiness = allbusiness.value.first(); selectedFoodRating = allFoodRating.value.first()
        fullName = "Fern Baker"; role = "Owner"; phone = "7700900555"; address = "3 Mill Lane, Kochi"
        // Relative paths need the module directory as the working directory.
        val png = File("src/main/composeResources/drawable/app_logo_auth.png").readBytes()
        // The smallest bytes that begin and end the way a PDF does.
        val pdf = "%PDF-1.4\n%%EOF\n".toByteArray()
        logoIdBytes = png; logoIdTxt = "logo.png"; bannerIdBytes = png; bannerIdTxt = "banner.png"
        priceIdBytes = pdf; priceIdTxt = "prices.pdf"; certificateIdBytes = pdf; certificateIdTxt = "certificate.pdf"
        profeIdBytes = png; profeIdTxt = "bill.png"
        isChecked[6] = false // closed on Sundays
        isTerms = true
    }

    /**
     * With the country removed, only the country error shows, not a business-type one. With it
     * restored, the missing photo ID is reported next, and adding it makes the form valid.
     */
    @Test
    fun registeredVendorSignsInToItsStaffDashboard() {
        val vm = form("figtree", "hello@fig.example")
        val country = vm.selectedCountries
        vm.selectedCountries = null
        assertFalse(vm.isFormValid())
        assertEquals("Please select country", vm.countryError) // shown under Country
        assertEquals(null, vm.bussinessTypeError)
        vm.selectedCountries = country
        assertFalse(vm.isFormValid())
        assertEquals("Please select Government-issued photo ID", vm.photoError)
        vm.photoIdBytes = "%PDF-1.4\n%%EOF\n".toByteArray(); vm.photoIdTxt = "passport.pdf"
        assertTrue(vm.isFormValid())
        var registered = false
        vm.registerVendor { registered = true }
        until { registered }

        var route = ""
        val login = StaffLoginVM(prefs, api, loading)
        login.setViewInteractor(object : StaffLoginVM.ScreenInterface {
            override fun moveToDashboard() { route = Screen.StaffDashboard.route }
        })
        login.email = "figtree"; login.password = "Fig@12345"
        login.callLogInAPI()
        until { route == Screen.StaffDashboard.route }
        // The staff login keeps the vendor in currentPartner_2; its id fetches the registered
        // details.
        val vendor = runBlocking { api.getVendorDetailAPI(prefs.currentPartner_2!!.id!!).ok().oData!!.vendor!! }
        assertEquals("Fig Tree Bakery", vendor.businessName)
        assertEquals("Cafes", vendor.categoryName)
        assertTrue(vendor.logoUrl!!.isNotEmpty())
        // The last opening-hours entry matches index 6, which form cleared, so it is stored as
        // closed.
        assertEquals("0", vendor.openingHours.last().isOpen)
    }

    @Test
    fun certificateIsSentAsItsOwnFileType() {
        // Only the two files matter here, so the rest of the form is left empty.
        val vm = StaffRegisterVM(prefs, api, loading).apply {
            priceIdBytes = "%PDF-1.4\n%%EOF\n".toByteArray(); priceIdTxt = "prices.pdf"
            certificateIdBytes = File("src/main/composeResources/drawable/app_logo_auth.png").readBytes(); certificateIdTxt = "certificate.png"
        }
        val part = formData(RegisterVendorFormData(vm.getRegisterRequest())).first { it.name == "certificate_of_incorporation" }
        // The PNG certificate goes out as image/jpeg while the price list next to it is a PDF, so
        // the part's type follows the certificate's own file.
        assertEquals("image/jpeg", part.headers[HttpHeaders.ContentType])
    }

    /**
     * A user name that is already registered passes local validation; the server's refusal text is
     * stored in apiError.
     */
    @Test
    fun takenUserNameIsRefusedWithTheServersMessage() {
        val vm = form("olive", "new@fig.example")
        vm.photoIdBytes = "%PDF-1.4\n%%EOF\n".toByteArray(); vm.photoIdTxt = "passport.pdf"
        assertTrue(vm.isFormValid())
        vm.registerVendor()
        until { vm.apiError != null }
        assertEquals("The username has already been taken.", vm.apiError)
    }
}
