/*
 * Callbacks a text input uses to report edits and send taps.
 */
package com.talreren.app.mainScreen.subScreens.chat.chatting

interface InputTextFieldInterface {
    fun updatedText(text: String)
    fun sendClicked()
}
