/*
 * Loads one notification by its key from the repository (marking it read) and exposes its heading, description,
 * creation time and image as Compose state. A screen reading these fields recomposes once the
 * repository callback fills them in.
 */
package com.talreren.app.mainScreen.subScreens.notifications.notificationDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.notifications.NotificationRepository

class NotificationDetailsViewModel(
    private val notificationRepository: NotificationRepository,
    private val sharedPreferenceManager: SharedPreferenceManager
) : SharedBaseViewModel<NotificationDetailsViewModel.ScreenInterface>() {
    /**
     * All four fields start as empty strings and stay empty until a lookup returns a non-null
     * notification.
     */
    var heading by mutableStateOf("")
    var description by mutableStateOf("")
    var createdAt by mutableStateOf("")
    var image by mutableStateOf("")
    fun getNotification(nodeKey: String) {
        NetworkLogs("CheckParam", "NotificationDetailsViewModel nodeKey $nodeKey")
        notificationRepository.markAsReadNotification(nodeKey)
        notificationRepository.getSingleNotification(nodeKey) {
            // A null result leaves the earlier values unchanged. createdAt and imageURL pass
            // through handleNull, while title and description are assigned directly.
            it?.let {
                heading = it.title
                description = it.description
                createdAt = handleNull(it.createdAt)
                image=handleNull(it.imageURL)
                NetworkLogs("CheckParam", "NotificationDetailsViewModel imageURL ${handleNull(it.imageURL)}")

            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface


}
