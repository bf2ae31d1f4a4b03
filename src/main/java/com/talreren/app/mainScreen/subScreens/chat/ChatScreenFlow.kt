/*
 * Renders the inbox as a full-screen list of conversations from a Koin-provided ChatListViewModel,
 * with a placeholder that routes to the home screen when there are no chats. Deletion is driven
 * from the dashboard toolbar. This screen registers a toolbar callback that raises the view
 * model's confirmation flag, and the dialog then clears the selected conversations. The toolbar's
 * delete icon is kept in step with the current selection and with whether this tab is selected.
 * When the screen leaves composition, the view model is handed to inboxScreenDispose.
 */
package com.talreren.app.mainScreen.subScreens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.common.base.BaseListNoRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.empty_place_holder
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

@Composable
fun InboxScreen(isThisSelected : Boolean = true, dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    val chatListViewModel: ChatListViewModel = koinViewModel<ChatListViewModel>()
    // Both flows are collected with lifecycle awareness, so updates stop while the lifecycle is
    // below STARTED.
    val allCurrentConversations by chatListViewModel.allConversations.collectAsStateWithLifecycle()
    val selectedConversations by chatListViewModel.selectedConversations.collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white), contentAlignment = Alignment.TopStart
    ) {
        BaseListNoRefresh(
            viewModel = chatListViewModel,
            emptyScreen = {
                if (chatListViewModel.showEmptyScreen) {
                    EmptyScreen(Res.drawable.empty_place_holder,
                        "No Chats Found!",
                        "",
                        false,
                        onClick = { it ->
                        dashboardRoutes(DashboardSubScreen.HomeScreen.route)
                    })
                }
            }
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(white),
                state = lazyListState,
                contentPadding =  PaddingValues(horizontal = 12.dp, vertical = spaceBetweenFields),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {

                // Rows are indexed by position with no stable key, and each row receives the
                // shared selection list so it can reflect the current selection.
                items(allCurrentConversations.size) { it ->
                    ConversationItem(allCurrentConversations[it], selectedConversations, chatListViewModel, dashboardRoutes)
                }
            }
        }
    }

    // Both buttons reset verifyDeleteAll first, which closes the dialog; only the positive button
    // goes on to clearAllChats.
    if (chatListViewModel.verifyDeleteAll) {
        AlertMessageDialog2(
            message = "Are you sure you want to clear selected conversations?",
            positiveText = "Yes",
            negativeText = "Cancel",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                chatListViewModel.verifyDeleteAll = false
            }

            override fun moveNextScreen() {
                chatListViewModel.verifyDeleteAll = false
                chatListViewModel.clearAllChats()
            }
        })
    }

    // Keyed on Unit, this registers the callback once per entry into composition; the callback
    // only raises the flag, so nothing is cleared until the dialog confirms.
    LaunchedEffect(Unit) {
        dashboardViewModel.toolBarViewModel.deleteMessageClicked = {
            chatListViewModel.verifyDeleteAll = true
        }
    }

    // This re-runs whenever the selection or tab state changes; for example, two selected items on
    // an unselected tab give false, which hides the icon.
    LaunchedEffect(selectedConversations, isThisSelected) {
        dashboardViewModel.toolBarViewModel.showDeleteIcon = selectedConversations.isNotEmpty() && isThisSelected
    }

    // Cleanup runs once, when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            inboxScreenDispose(chatListViewModel)
        }
    }
}
