/*
 * Base of the screens' view models. It holds the screen's interactor, the pull-to-refresh flag,
 * and the paging hooks: loadPage asks the interactor for a page, safeRefreshListing records what
 * the listing depends on, and the collector started by debounceAPICaller reloads page 1 once that
 * value has settled and differs from the last one.
 */
package com.talreren.app.common.base

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

abstract class SharedBaseViewModel<T : ShareViewModelInterface> : ViewModel() {
    var viewInteractor: T? = null
    var isRefreshing by mutableStateOf(false)

    // Equal triggers are not emitted again, so re-entering a screen with the same filters does
    // not reload it.
    private val refreshTrigger = MutableStateFlow<Any?>(null)
    private var debounceJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    @JvmName("attachViewInteractor")
    fun setViewInteractor(viewInteractor: ShareViewModelInterface) {
        this.viewInteractor = viewInteractor as T
    }

    @JvmName("currentViewInteractor")
    fun getViewInteractor(): T? = viewInteractor

    @JvmName("updateRefreshing")
    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    fun loadPage(page: String) {
        viewInteractor?.refreshResult(page)
    }

    fun safeRefreshListing(trigger: Any) {
        refreshTrigger.value = trigger
    }

    // Starts one collector for the view model's life; later calls keep the running one.
    @OptIn(FlowPreview::class)
    fun debounceAPICaller(timeoutMillis: Long = 300L) {
        if (debounceJob?.isActive == true) return
        debounceJob = viewModelScope.launch {
            refreshTrigger.filterNotNull().debounce(timeoutMillis).collect {
                loadPage("1")
            }
        }
    }
}
