/*
 * One inbox row: ChatListItem for a conversation, opening the conversation on a tap and toggling its
 * delete selection; inboxScreenDispose drops the selection when the inbox leaves the screen.
 */
package com.talreren.app.mainScreen.subScreens.chat

import androidx.compose.runtime.Composable
import com.talreren.app.mainScreen.subScreens.chat.lastMessage.ChatListItem
import com.talreren.app.mainScreen.subScreens.chat.lastMessage.LastMessageClicker
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.shared.chat.LastMessageModel

@Composable
fun ConversationItem(chat: LastMessageModel, selectedConversations: List<LastMessageModel>, chatListViewModel: ChatListViewModel, dashboardRoutes: (String) -> Unit) {
    ChatListItem(chat, chatListViewModel.sharedPreferenceManager.isStaffLogin, chat in selectedConversations, object : LastMessageClicker {
        override fun showProfile(chat: LastMessageModel) {
        }

        override fun showDetails(chat: LastMessageModel) {
            dashboardRoutes(DashboardSubScreen.CheatingScreenFlow.createRoute(chat.productId.ifEmpty { "0" }, chat.userId))
        }

        override fun addForDelete(chat: LastMessageModel) = chatListViewModel.addForDelete(chat)

        override fun removeFromDelete(chat: LastMessageModel) = chatListViewModel.removeFromDelete(chat)
    })
}

fun inboxScreenDispose(chatListViewModel: ChatListViewModel) = chatListViewModel.clearSelection()
