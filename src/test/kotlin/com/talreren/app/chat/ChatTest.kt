/*
 * Exercises chat through its view models and through the app's main activity. Both parties share
 * one prefs, so the current user id is switched to whichever side acts before its view model
 * starts listening. The first test follows one message from the sender to the receiver's inbox,
 * then through mark-as-read and clearing. The second opens the messages destination from a launch
 * intent.
 */
package com.talreren.app.chat

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.mainScreen.MainActivity
import com.talreren.app.mainScreen.subScreens.chat.ChatListViewModel
import com.talreren.app.mainScreen.subScreens.chat.chatting.CurrentChatBaseDetails
import com.talreren.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.talreren.app.prefs
import com.talreren.app.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** A conversation over the Realtime Database stand-in: send, inbox with unseen count, mark seen, clear. */
@RunWith(AppRobolectricRunner::class)
class ChatTest {
    @get:Rule val backend = BackendStandIn()
    /**
     * An empty rule, as the activity comes from ActivityScenario rather than setContent.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * "7" and the other user's id are passed both to the chat details and to the listener.
     */
    private fun conversation(me: String, other: String) = SingleChatListViewModel(GlobalContext.get().get(), GlobalContext.get().get(), prefs).apply {
        prefs.currentUserIDOnly = me
        currentChatBaseDetails = CurrentChatBaseDetails("7", other)
        listenForNewMessages(other, "7")
    }

    @Test
    fun sentMessageReachesBothInboxesUntilSeenAndCleared() {
        val mine = conversation("12", "9")
        mine.currentMessageTyped = "Is the offer still on?"
        mine.sendAMessage()
        // The typed text clears at once, before the send completes.
        assertEquals("", mine.currentMessageTyped)
        until { mine.allMessages.value.size == 1 }
        assertTrue(mine.allMessages.value.single().isSent)

        prefs.currentUserIDOnly = "9"
        val inbox = ChatListViewModel(GlobalContext.get().get(), GlobalContext.get().get(), prefs)
        until { inbox.allConversations.value.size == 1 }
        assertEquals("Is the offer still on?", inbox.allConversations.value.single().lastMessage)
        // The receiver's inbox counts the new message as unseen.
        assertEquals(1, inbox.allConversations.value.single().unSeen)

        val theirs = conversation("9", "12")
        until { theirs.allMessages.value.size == 1 }
        assertTrue(!theirs.allMessages.value.single().isSent)
        theirs.markAsRead()
        // singleOrNull keeps the poll from throwing while the list is not a single entry.
        until { inbox.allConversations.value.singleOrNull()?.unSeen == 0 }
        theirs.clearAllChats(theirs.currentChatBaseDetails!!)
        until { theirs.allMessages.value.isEmpty() && theirs.showEmptyScreen }
    }

    @Test
    fun localMessagesNotificationOpensTheSeededInbox() {
        // A logged-in customer past first launch, with user id "1", whose seeded inbox the
        // activity should show.
        prefs.apply { isFirst = false; isLoggedIn = true; isStaffLogin = false; currentUserIDOnly = "1" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("destination", "Messages")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Sam Till").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
