/*
 * Backs the notification list: exposes the paginated notifications flow, holds confirmation state
 * for deleting one item or clearing all, and forwards deletes and read-marking to the repository.
 * Creation registers the pagination listener, then requests a refresh load. A successful delete or
 * clear-all reloads from scratch.
 */
package com.talreren.app.mainScreen.subScreens.notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.shared.notifications.NotificationModel
import com.talreren.app.shared.notifications.NotificationPaginationInterface
import com.talreren.app.shared.notifications.NotificationRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class NotificationViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val commonLoading: CommonLoading,
    private val notificationPagination: NotificationPaginationInterface,
    private val notificationRepository: NotificationRepository
) : SharedBaseViewModel<NotificationViewModel.ScreenInterface>() {

    /**
     * Read once at construction; loadNotifications never replaces it, so collectors keep the same
     * flow.
     */
    val notifications: Flow<UiState<List<NotificationModel>>> = notificationPagination.notificationsFlow
        .onEach { showEmptyScreen = it is UiState.Success && it.data.isEmpty() }
    var showEmptyScreen by mutableStateOf(false)
    var verifyForDelete: NotificationModel? by mutableStateOf(null)
    var verifyClearAll: Boolean by mutableStateOf(false)


    init {
        notificationPagination.setUpListener()
        loadNotifications(true)
    }

    fun loadNotifications(isRefresh: Boolean) {
        // Resets the refreshing flag, then hands isRefresh to the paginator unchanged.
        setRefreshing(false)
        notificationPagination.loadNew(isRefresh)
    }

    fun deleteNotification(nodeKey: String) {
        viewModelScope.launch {
            notificationRepository.deleteANotification(nodeKey) {
                // Only a true callback result triggers a reload with isRefresh true, while
                // false leaves the list as it is.
                if (it) loadNotifications(true)
            }
        }
    }

    fun clearAllNotification() {
        viewModelScope.launch {
            notificationRepository.deleteAll {
                if (it) loadNotifications(true)
            }
        }
    }

    /**
     * Runs directly rather than inside viewModelScope, and triggers no reload afterwards.
     */
    fun markAllSeen() {
        notificationRepository.markAllSeen()
    }

    interface ScreenInterface : ShareViewModelInterface {

    }
}
