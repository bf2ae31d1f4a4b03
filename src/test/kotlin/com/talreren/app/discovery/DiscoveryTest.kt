/*
 * Runs the discovery features through their view models against the backend rule, mostly without
 * logging in. The local until advances the main looper's clock by 20 ms before each poll, so tasks
 * posted with a delay also run. Favourites need a customer login. The guest tests check that a
 * refused request still ends the loading state, and that locked categories send guests to login
 * and customers to an upgrade alert.
 */
package com.talreren.app.discovery

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.api
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.dashboardViewModel
import com.talreren.app.loading
import com.talreren.app.login
import com.talreren.app.mainScreen.subScreens.categoryDetail.CategoryDetailVM
import com.talreren.app.mainScreen.subScreens.categotry.CategoriesVM
import com.talreren.app.mainScreen.subScreens.companyDetails.CompanyDetailVM
import com.talreren.app.mainScreen.subScreens.home.CategoryClickAction
import com.talreren.app.mainScreen.subScreens.home.HomeViewModel
import com.talreren.app.mainScreen.subScreens.map.mapBox.MapSearchViewModel
import com.talreren.app.mainScreen.subScreens.myRequests.MyOfferVM
import com.talreren.app.mainScreen.subScreens.search.AllSearchOptions
import com.talreren.app.mainScreen.subScreens.search.SearchViewModel
import com.talreren.app.mainScreen.subScreens.searchVendors.AllVendorSearchOptions
import com.talreren.app.mainScreen.subScreens.searchVendors.SearchVendorViewModel
import com.talreren.app.mainScreen.subScreens.viewAllOffers.AllOffersVM
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Home, categories, view-all, search, vendor details and favourites through their view models. */
@RunWith(AppRobolectricRunner::class)
class DiscoveryTest {
    @get:Rule
    val backend = BackendStandIn()


    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * idleFor moves the looper clock forward as well as running due tasks, unlike the plain idle
     * in the shared helper.
     */
    private fun until(check: () -> Boolean) = com.talreren.app.until({ shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }, check)

    @Test
    fun homeShowsSeedAndItsCacheAtTheNextStart() {
        val home = HomeViewModel(prefs, api, loading)
        home.fetchHomeData()
        home.fetchHomeOffers()
        // Five categories and at least one offer row, with Restaurants first.
        until { home.homeCategories.size == 5 && home.homeOffers.isNotEmpty() }
        assertEquals("Restaurants", home.homeCategories[0].title)
        val next = HomeViewModel(prefs, api, loading) // no fetch: the cache only
        // The second view model fills from the first one's cache, matching the category count and
        // the number of offer rows.
        until { next.homeCategories.size == 5 && next.homeOffers.size == home.homeOffers.size }
    }

    @Test
    fun categoryDetailsAndViewAllOffers() {
        val detail = CategoryDetailVM(prefs, api, loading)
        // Category "2" lists exactly one vendor.
        detail.getCategoryDetails("2")
        until { detail.categoryDetailResponse.value != null }
        val data = detail.categoryDetailResponse.value!!.oData!!
        assertEquals("Cafes", data.category?.title)
        assertEquals(listOf("Bean Counter"), data.vendors.map { it.businessName })
        val all = AllOffersVM(prefs, api, loading)
        // Only trending offers are fetched, and they must come back as ids 2, 3, 6 and 7 in that
        // order.
        all.is_trending = "1"
        all.fetchCategoriesOffers()
        until { all.categoriesOffers.isNotEmpty() }
        assertEquals(listOf("2", "3", "6", "7"), all.categoriesOffers.map { it.id })
    }

    @Test
    fun searchFindsOffersAndShowsTheEmptyState() {
        val search = SearchViewModel(prefs, api, loading)
        // A match puts offer "3" first; a text with no match shows the empty screen.
        search.searchText = "coffee"
        search.getAllMatched("1", AllSearchOptions())
        until { search.allOffersList.value.isNotEmpty() }
        assertEquals("3", search.allOffersList.value[0]?.id)
        search.searchText = "no such thing"
        search.getAllMatched("1", AllSearchOptions())
        until { search.showEmptyScreen }
    }

    @Test
    fun vendorDetailsAndFavouriteToggle() {
        val company = CompanyDetailVM(prefs, api, loading)
        // Vendor details load without a login.
        company.getCompanyDetails("2")
        until { company.companyDetailResponse.value != null }
        assertEquals("Bean Counter", company.companyDetailResponse.value!!.oData?.vendor?.businessName)

        login("asha", "Customer@123", UserType.user)
        val home = HomeViewModel(prefs, api, loading)
        home.toggleFavourite("3")
        // The toggle reloads the home offers, where voucher "3" must show as a favourite.
        until { home.homeOffers.flatMap { it.vouchers.orEmpty() }.any { it.id == "3" && it.isFavourite == "1" } }
        val mine = MyOfferVM(prefs, api, loading)
        mine.fetchFavouriteCategoriesOffers()
        until { mine.favouriteCategoriesOffers.map { it.id } == listOf("3") }
        CategoriesVM(prefs, api, loading).toggleFavourite("3") { mine.fetchFavouriteCategoriesOffers() } // My Offers' heart
        // Toggling the same offer again through CategoriesVM removes it, and the callback's
        // refetch leaves My Offers empty.
        until { mine.favouriteCategoriesOffers.isEmpty() && mine.showFavouriteCategoriesOffersEmptyScreen }
    }

    @Test
    fun guestsHeartEndsTheSpinner() {
        prefs.isLoggedIn = false
        // Each heart is tried on its own: the exception is reset first, then the refused request
        // must set it and the loading state must leave Loading.
        listOf<() -> Unit>(
            { HomeViewModel(prefs, api, loading).toggleFavourite("3") },
            { MapSearchViewModel(prefs, api, loading).toggleFavourite("3") },
            { SearchVendorViewModel(prefs, api, loading).toggleFavourite("3") },
            { AllOffersVM(prefs, api, loading).toggleFavourite("3") {} },
        ).forEach { heart ->
            loading.apiException = null
            heart()
            until { loading.apiException != null } // the 401, which no dialog shows to a guest
            until { loading.apiCall !is UiState.Loading }
        }
    }

    @Test
    fun categoriesGridAndListView() {
        val vm = CategoriesVM(prefs, api, loading)
        vm.fetchLockCategories()
        vm.fetchCategoriesOffers()
        // Five categories, seven offers, and Hotels marked locked.
        until { vm.lockCategories.size == 5 && vm.categoriesOffers.size == 7 }
        assertEquals("1", vm.lockCategories.first { it.title == "Hotels" }.isLocked)
    }

    @Test
    fun vendorSearchInACategory() {
        val vm = SearchVendorViewModel(prefs, api, loading)
        // Filtering by category "3" leaves one vendor.
        vm.getAllMatched("1", AllVendorSearchOptions(category_ids = "3"))
        until { vm.allVendorsList.value.isNotEmpty() }
        assertEquals(listOf("Serenity Spa"), vm.allVendorsList.value.map { it?.businessName })
    }

    @Test
    fun mapChipsFilterTheOffers() {
        val vm = MapSearchViewModel(prefs, api, loading)
        vm.getAllMatched("1", AllSearchOptions())
        until { vm.allCategories.value.size == 5 && vm.allOffersList.value.size == 7 }
        // Selecting category "2" as a chip and querying again narrows the seven offers to ids 3
        // and 4.
        vm.addSelectedCategory(vm.allCategories.value.first { it.id == "2" })
        vm.getAllMatched("1", AllSearchOptions())
        until { vm.allOffersList.value.map { it.id } == listOf("3", "4") }
    }

    @Test
    fun lockedCategoryAsksForUpgradeAndGuestsForLogin() {
        val dashboard = dashboardViewModel()
        val alert = mutableStateOf("")
        val routes = mutableListOf<String>()
        // Builds the click action for category "3" with the given lock flag and invokes it at
        // once; routes and alert collect what it does.
        fun tap(locked: String) = CategoryClickAction(prefs, dashboard, HomeStaticResponse.Category(id = "3", isLocked = locked), { routes += it }, alert)()
        prefs.isLoggedIn = false
        tap("1")
        // A guest's tap leaves status 1000 in CommonLoading.
        assertEquals(1000, loading.apiException?.statusCode?.value)
        login("asha", "Customer@123", UserType.user)
        tap("1")
        // A logged-in customer tapping a locked category gets the upgrade alert and no route.
        assertEquals("Please upgrade your membership", alert.value)
        tap("0")
        // Only the unlocked tap navigates, to that category's details.
        assertTrue(routes == listOf("CategoryDetailsScreen/3"))
    }
}
