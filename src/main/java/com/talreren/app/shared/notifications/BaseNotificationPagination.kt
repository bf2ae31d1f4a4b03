/*
 * Base for notification pagination that holds the shared results state. It starts as Loading, and
 * subclasses write to it and track the last page key.
 */
package com.talreren.app.shared.notifications

import com.talreren.app.common.dialogue.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

//////// Abstract base class for notification pagination

abstract class BaseNotificationPagination : NotificationPaginationInterface {

    protected val _results = MutableStateFlow<UiState<List<NotificationModel>>>(UiState.Loading)
    final override val notificationsFlow: StateFlow<UiState<List<NotificationModel>>>
        get() = _results

    /**
     * Starts as null and is kept by subclasses between page loads.
     */
    protected var lastKey: String? = null
}
