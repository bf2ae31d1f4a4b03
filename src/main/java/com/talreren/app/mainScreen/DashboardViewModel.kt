/*
 * Holds dashboard-wide state: a toolbar and a bottom-navigation view model it creates itself, the
 * latest profile, and the pending-notification count. That count is copied to the toolbar, the
 * navigation bar and the shared CommonLoading. Construction sets up the toolbar and schedules a
 * one-off token upload in viewModelScope. Profile and coupon requests also run in viewModelScope
 * and turn ApiResult errors into null. Coupon requests additionally drive CommonLoading's apiCall
 * and alertMessage.
 */
package com.talreren.app.mainScreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.bottomNavigation.NavigationViewModel
import com.talreren.app.mainScreen.toolBar.ToolBarViewModel
import com.talreren.app.models.CouponDetailsResponse
import com.talreren.app.models.profile.ProfileAPIResponse
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.notifications.NotificationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DashboardViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    val commonLoading: CommonLoading,
    private val apiService: ApiService,
    private val notificationRepository: NotificationRepository,
) : ViewModel() {
    /**
     * Created here rather than passed in, so its toolbar flags and notificationCount live exactly
     * as long as this view model.
     */
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()

    var selectedTab by mutableStateOf("All")

    init {
        toolBarViewModel.updateToolBar(true, true, showNotification = true, showProfileImage = true, showSearchIcon = true)
        // Push the FCM token to the server after a short delay
        viewModelScope.launch {
            // The wait is 10000 ms. If the view model is cleared first, viewModelScope cancels the
            // coroutine and the upload never happens.
            delay(10000)
            if (isActive) {
                // Any failure of the upload is swallowed and nothing retries it.
                try {
                    apiService.updateFCMToken()
                } catch (_: Exception) {
                }
            }
        }
    }

    var navigationViewModel: NavigationViewModel = NavigationViewModel()
    var showBottomNavigation by mutableStateOf(true)

    // profile
    private val _profileResponse = MutableStateFlow<ProfileAPIResponse?>(null)

    fun updateBottomNavigation(showBottomNavigation: Boolean = true) {
        this.showBottomNavigation = showBottomNavigation
    }

    /**
     * Returns the mutable flow typed as a read-only StateFlow; it stays null until refreshProfile
     * gets a successful result.
     */
    fun getProfileResponse(): StateFlow<ProfileAPIResponse?> {
        return _profileResponse
    }

    fun refreshProfile() {
        viewModelScope.launch {
            try {
                // Both an ApiResult.Error and a thrown exception set the value to null, so a
                // failed refresh clears any profile loaded earlier.
                val newProfile = when (val result = apiService.getProfileResponse()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                _profileResponse.value = newProfile
            } catch (_: Exception) {
                _profileResponse.value = null
            }
        }
    }

    // Notification
    var notificationCount by mutableStateOf(0)
    var job: Job? = null

    fun listenForNotifications(key: String = "") {
        // Cancelling first keeps at most one collector alive, so repeated calls never have two
        // collectors writing the counts.
        job?.cancel()
        // An empty key, which is the default, zeroes every count holder and starts no listener.
        // This includes allMessagesCount, which the collector never sets.
        if (key.isEmpty()) {
            NetworkLogs("notificationKey", "001")
            notificationCount = 0
            navigationViewModel.notificationCount = 0
            navigationViewModel.allMessagesCount = 0
            toolBarViewModel.notificationCount = 0
            // Send it to common loading view
            commonLoading.notificationCount = 0
            return
        }

        job = viewModelScope.launch {
            // Each emitted pending count is written to every holder; for example, an emission of 3
            // shows 3 on the toolbar, the navigation bar and CommonLoading.
            notificationRepository.listenForAllNotificationsPendingCount().collectLatest {
                NetworkLogs("notificationKey", "0021- $it")

                notificationCount = it
                navigationViewModel.notificationCount = it
                toolBarViewModel.notificationCount = it
                // Send it to common loading view
                commonLoading.notificationCount = it
            }
        }
    }


    // API
    fun getCouponDetails(redemption_id: String, callBack: (CouponDetailsResponse.OData) -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                // An Error result yields null and the elvis clears the loading state and returns
                // from the coroutine, so the callback is not invoked.
                val response = when (val result = apiService.getCouponDetails(redemption_id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    commonLoading.removeLoading()
                    return@launch
                }
                commonLoading.apiCall = UiState.Success(response)

                // The callback runs only when status passes checkForSuccess and oData is non-null;
                // otherwise the server message is shown through alertMessage.
                if (checkForSuccess(response.status)) {
                    response.oData?.let(callBack)
                } else {
                    commonLoading.alertMessage = response.message.handleNull()
                }
            } catch (e: Exception) {
                // Exceptions are printed and the loading state is cleared; the caller gets no
                // callback.
                e.printStackTrace()
                commonLoading.removeLoading()
            }
        }
    }
}
