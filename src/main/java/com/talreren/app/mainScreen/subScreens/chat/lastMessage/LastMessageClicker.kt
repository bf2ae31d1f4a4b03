/*
 * Callbacks a chat list row uses to open a profile or details and to toggle the chat's delete
 * selection.
 */
package com.talreren.app.mainScreen.subScreens.chat.lastMessage

import com.talreren.app.shared.chat.LastMessageModel

interface LastMessageClicker {
    fun showProfile(chat: LastMessageModel)
    fun showDetails(chat: LastMessageModel)
    fun addForDelete(chat: LastMessageModel)
    fun removeFromDelete(chat: LastMessageModel)
}
