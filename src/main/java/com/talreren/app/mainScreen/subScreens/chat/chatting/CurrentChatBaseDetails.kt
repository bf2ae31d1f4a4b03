/*
 * Carries the post ID and other user's ID that identify the open chat.
 */
package com.talreren.app.mainScreen.subScreens.chat.chatting

data class CurrentChatBaseDetails(
    val postID : String,
    val otherChatUserID : String
)
