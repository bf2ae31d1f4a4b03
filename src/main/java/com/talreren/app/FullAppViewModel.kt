/*
 * Keeps the app-wide update-required dialog flag in step with the notification repository. Two
 * seconds after creation, it starts collecting the repository's new-version flow. Each value it
 * gets is copied into CommonLoading.showUpdateRequiredDialog. Collection runs in viewModelScope,
 * so it stops when the view model is cleared.
 */
package com.talreren.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talreren.app.di.CommonLoading
import com.talreren.app.shared.notifications.NotificationRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class FullAppViewModel(
    val commonLoading: CommonLoading,
    val notificationRepository: NotificationRepository
) : ViewModel() {


    init {
        viewModelScope.launch {
            delay(2000)
            if (isActive) {
                try {
                    listenForApplicationUpdate()
                } catch (_: Exception) {

                }
            }
        }

    }

    var job: Job? = null

    fun listenForApplicationUpdate() {
        // Cancelling the earlier collector first means a repeated call leaves only one
        // subscription alive.
        job?.cancel()
        job = viewModelScope.launch {
            notificationRepository.isApplicationNewVersionAvailable().collectLatest {
                commonLoading.showUpdateRequiredDialog = it
            }
        }
    }
}
