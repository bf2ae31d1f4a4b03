/*
 * Defines notification data and the related remote state. Deletes and single reads report back
 * through callbacks. Live counts, the FCM token, new-notification types and the version check are
 * suspend functions that return flows. stopService pairs with the stopAllServices StateFlow, and
 * refreshRing pairs with the refreshRingList SharedFlow.
 */
package com.talreren.app.shared.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface NotificationRepository {
    suspend fun getAllNotifications(): Flow<List<NotificationModel>>

    // Delete A NotificationModel
    fun deleteANotification(nodeName: String, result: (Boolean) -> Unit)

    // Delete all NotificationModel
    fun deleteAll(result: (Boolean) -> Unit)



    // Listen for a new NotificationModel
    suspend fun listenForNewNotificationType(): Flow<String>



    // PushNotification
    fun getSingleNotification(nodeName: String, result: (NotificationModel) -> Unit)

    /**
     * Emits the pending notification count each time it changes.
     */
    suspend fun listenForAllNotificationsPendingCount(): Flow<Int>


    // FCM Token

    // Get Live fcm token
    suspend fun getLiveFcmToken(): Flow<String>

    // Mark as read NotificationModel
    fun markAsReadNotification(nodeName: String)

    // Mark all seen in Ui
    fun markAllSeen()

    // Stop Remote Services
    fun stopService()
    /**
     * As a StateFlow it always has a current value, so new collectors get it at once.
     */
    val stopAllServices: StateFlow<Boolean>


    // Check Application new version available
    suspend fun isApplicationNewVersionAvailable(): Flow<Boolean>

    suspend fun listenForRequestsCount(): Flow<Int>
    fun deleteRequests(nodeName: String, result: (Boolean) -> Unit)

    fun refreshRing()

    /**
     * A SharedFlow keeps no current value by default, so emissions made before a collector
     * subscribes may be missed.
     */
    val refreshRingList : SharedFlow<Int>

}
