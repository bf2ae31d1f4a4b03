/*
 * Paged notification loading: call setUpListener before loadNew, then observe notificationsFlow
 * for pages.
 */
package com.talreren.app.shared.notifications

import com.talreren.app.common.dialogue.UiState
import kotlinx.coroutines.flow.Flow

interface NotificationPaginationInterface {
    val notificationsFlow: Flow<UiState<List<NotificationModel>>>
    fun setUpListener()
    fun loadNew(isRefresh: Boolean)
}
