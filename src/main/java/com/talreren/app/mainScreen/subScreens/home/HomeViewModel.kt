/*
 * Loads the home screen's banners, categories, membership plans and offer sections into Compose
 * state lists that the screen observes. On creation it shows any cached static and dynamic data
 * from SharedPreferenceManager. fetchHomeData and fetchHomeOffers then call ApiService, report
 * progress and errors through CommonLoading, and pass successful payloads to fillHomeStaticData or
 * fillHomeDynamicData. Those fill methods replace the lists, recompute showHomeEmptyScreen and
 * write the payload back to the cache, so the next instance starts from the latest data. Every
 * fetch and fill writes the shared showHomeEmptyScreen flag, so whichever finishes last decides
 * its value.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.handleNullList
import com.talreren.app.models.category.OffersResponse
import com.talreren.app.models.home.HomeDynamicResponse
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.models.membership.MembershipPlansModel
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import com.talreren.app.network.NetworkLogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen callbacks are typed by ScreenInterface through SharedBaseViewModel; the preference
 * manager is public, while the API and loading helpers stay private.
 */
class HomeViewModel(
    val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, private val commonLoading: CommonLoading
) : SharedBaseViewModel<HomeViewModel.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }

     /**
      * Set to true when cached static data is found or a static fetch finishes. fetchHomeData
      * reads it to skip the global loading state, so content that is already on screen stays
      * visible during a refresh.
      */
     var homeDataLoaded by mutableStateOf(false)

    /**
     * Each backing list is a mutableStateListOf, so clear and addAll trigger recomposition; the
     * public getters expose them only as read-only List.
     */
    private val _HomeOffers = mutableStateListOf<HomeDynamicResponse.Section>()
    val homeOffers: List<HomeDynamicResponse.Section>
        get() = _HomeOffers

    private val _homeBanners = mutableStateListOf<HomeStaticResponse.Banner>()
    val homeBanners: List<HomeStaticResponse.Banner>
        get() = _homeBanners

    private val _homeCategories = mutableStateListOf<HomeStaticResponse.Category>()
    val homeCategories: List<HomeStaticResponse.Category>
        get() = _homeCategories

    private val _homePlans = mutableStateListOf<MembershipPlansModel.Plan>()
    val homePlans: List<MembershipPlansModel.Plan>
        get() = _homePlans

    /**
     * Set by the fill methods from list emptiness and forced to true by any failed fetch.
     */
    var showHomeEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)

    init {

        NetworkLogs("APICalledHere", "002")
        // Show cached home data, if any, before the network calls complete
        viewModelScope.launch {
            NetworkLogs("APICalledHere", "003")
            // If no cache exists, the let block is skipped and homeDataLoaded stays false, so a
            // later fetchHomeData shows the loading state.
            sharedPreferenceManager.getHomeData()?.let {
                NetworkLogs("APICalledHere", "005")
                homeDataLoaded = true
                delay(100)
                fillHomeStaticData(
                    it
                )
            }
        }
        // Runs as a separate coroutine from the static cache read, so the two cached payloads can
        // be applied in either order.
        viewModelScope.launch {
            NetworkLogs("APICalledHere", "003")
            sharedPreferenceManager.getHomeDynamicData()?.let {
                delay(100)
                fillHomeDynamicData(
                    it
                )
            }


        }
    }


        /**
         * The default limit of 1000 asks for all sections in a single page.
         */
        fun fetchHomeOffers(page: Int = 1, limit: Int = 1000) {
            viewModelScope.launch {

                try {
                    isLoading = true
                    val result = apiService.getDynamicHomeAPI(page, limit)
                    val response: HomeDynamicResponse? = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    // An Error result maps to null and leaves the coroutine here, after the loading
                    // and refresh flags are reset.
                    if (response == null) {
                        isLoading = false
                        setRefreshing(false)
                        return@launch
                    }
                    commonLoading.setApiCall(UiState.Success(response))
                    isLoading = false
                    setRefreshing(false)
                    // A non-success status keeps the current sections but shows the empty screen
                    // and the server message; a success status with null oData changes nothing.
                    if (checkForSuccess(response.status)) {
                        response.oData?.let {
                            fillHomeDynamicData(it)
                        }
                    } else {
                        showHomeEmptyScreen = true
                        commonLoading.setAlertMessage(handleNull(response.message))
                    }


                } catch (e: Exception) {
                    isLoading = false
                    setRefreshing(false)
                    showHomeEmptyScreen = true
                    commonLoading.setAlertMessage(handleNull(e.message))

                }
            }
        }

        fun fetchHomeData() {

            viewModelScope.launch {
                try {

                    // The loading state is pushed only when no home data is shown yet, either from
                    // the cache or from an earlier fetch.
                    if (!homeDataLoaded) {
                        NetworkLogs("APICalledHere", "001")
                        commonLoading.setApiCall(UiState.Loading)
                    }
                    isLoading = true
                    val result = apiService.getStaticHomeAPI()
                    val response: HomeStaticResponse? = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    // With an Error result, response is null, so the !! throws and control moves
                    // to the catch block, which shows the empty screen with the exception's
                    // message.
                    commonLoading.setApiCall(UiState.Success(response!!))
                    isLoading = false
                    setRefreshing(false)
                    homeDataLoaded = true
                    if (checkForSuccess(response?.status)) {
                        val data = response?.oData
                        // A success status without oData counts as empty, just like a failed
                        // status.
                        if (data != null) {
                            fillHomeStaticData(data)
                        } else {
                            showHomeEmptyScreen = true
                            commonLoading.setAlertMessage(
                                handleNull(
                                    response?.message
                                )
                            )
                        }
                    } else {
                        showHomeEmptyScreen = true
                        commonLoading.setAlertMessage(handleNull(response?.message))
                    }

                } catch (e: Exception) {
                    isLoading = false
                    setRefreshing(false)
                    showHomeEmptyScreen = true
                    commonLoading.setAlertMessage(handleNull(e.message))
                }
            }
        }

        /**
         * Shows the global loading state while the favourite flag for voucherId is toggled on the
         * server.
         */
        fun toggleFavourite(voucherId: String) {
            viewModelScope.launch {
                try {
                    commonLoading.setApiCall(UiState.Loading)

                    val result = apiService.getToggleFavouriteAPI(voucherId)
                    val response: OffersResponse? = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    if (response == null) {
                        commonLoading.removeLoading()
                        return@launch
                    }
                    commonLoading.setApiCall(UiState.Success(response))
                    if (checkForSuccess(response.status)) {
                        // Refetches every section with the default page and limit, so the lists
                        // reflect the new favourite state.
                        fetchHomeOffers()
                    } else {
                        commonLoading.setAlertMessage(handleNull(response.message))
                    }
                } catch (e: Exception) {
                    commonLoading.setAlertMessage(handleNull(e.message))
                }
            }
        }


        /**
         * Each list is cleared and refilled rather than merged, so a payload always fully replaces
         * the previous content, including cached content.
         */
        fun fillHomeStaticData(homeStaticResponse: HomeStaticResponse.OData) {

            val homeBanners = handleNullList(homeStaticResponse.banners)
            val homeCategories = handleNullList(homeStaticResponse.categories)
            val homePlan = handleNullList(homeStaticResponse.plans)

            _homeBanners.clear()
            _homeBanners.addAll(homeBanners)

            _homeCategories.clear()
            _homeCategories.addAll(homeCategories)

            _homePlans.clear()
            _homePlans.addAll(homePlan)



            // The screen is empty only if all three lists are empty; for example, two banners with
            // no categories or plans gives false.
            showHomeEmptyScreen =
                homeBanners.isEmpty() && homeCategories.isEmpty() && homePlan.isEmpty()
            // The cache is written in its own coroutine, so the lists update without waiting; the
            // write also runs when the data came from the cache in init.
            viewModelScope.launch {
                sharedPreferenceManager.saveHomeData(homeStaticResponse)

            }

        }

        fun fillHomeDynamicData(homeStaticResponse: HomeDynamicResponse.OData) {

            val offers = handleNullList(homeStaticResponse.sections)

            _HomeOffers.clear()
            _HomeOffers.addAll(offers)

            // This overwrites whatever the static fill set: nonempty banners with zero sections
            // still gives true if this method runs last.
            showHomeEmptyScreen = offers.isEmpty()
            viewModelScope.launch {
                sharedPreferenceManager.saveHomeDynamicData(homeStaticResponse)

            }

        }


    }
