/*
 * Enumerates message kinds; text is the only kind defined.
 */
package com.talreren.app.mainScreen.subScreens.chat.chatting

enum class MessageTypes {
    text
}
