/*
 * Hosts of the list screens: the empty-state slot is drawn over the list (it only shows when the
 * list is empty), and BaseListWithRefresh adds pull-to-refresh, which raises the view model's
 * isRefreshing flag until the view model's load clears it.
 */
package com.talreren.app.common.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseListWithRefresh(
    viewModel: SharedBaseViewModel<*>,
    onRefresh: () -> Unit,
    emptyScreen: @Composable () -> Unit,
    listContent: @Composable () -> Unit
) {
    PullToRefreshBox(
        isRefreshing = viewModel.isRefreshing,
        onRefresh = {
            viewModel.isRefreshing = true
            onRefresh()
        },
        modifier = Modifier.fillMaxSize()
    ) {
        listContent()
        emptyScreen()
    }
}

@Composable
fun BaseListNoRefresh(
    viewModel: SharedBaseViewModel<*>,
    emptyScreen: @Composable () -> Unit,
    list: @Composable () -> Unit
) {
    Box(Modifier.fillMaxSize()) {
        list()
        emptyScreen()
    }
}
