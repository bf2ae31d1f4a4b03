/*
 * Holds the Compose-observable state of one conversation screen: the message list as a StateFlow,
 * the text being typed, the chat's base details, the other user and product details, and flags for
 * the empty screen, delete confirmation, seller role and sold-out state. listenForNewMessages
 * builds a list of ChatModel entries in a coroutine and publishes it by replacing the flow's
 * value, and the screen reads it through allMessages. The send, mark-read and update methods read
 * currentChatBaseDetails, so it must be set before they can act on a conversation. ScreenInterface
 * gives the view model its navigation callbacks.
 */
package com.talreren.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.toolBar.ToolBarViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.shared.chat.ChatModel
import com.talreren.app.shared.chat.OtherUserDetails
import com.talreren.app.shared.chat.ProductUpdatedDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource

/**
 * This is the conversation Page
 * This page stores all the messages and data for a conversation.
 * */
class SingleChatListViewModel(
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
    private val sharedPreferenceManager: SharedPreferenceManager
) : SharedBaseViewModel<SingleChatListViewModel.ScreenInterface>() {
    var showEmptyScreen by mutableStateOf(false)
    /**
     * Only this class writes the backing flow; callers get the read-only allMessages view, so the
     * list can change only through methods here.
     */
    private val _allConversations = MutableStateFlow<List<ChatModel>>(emptyList())
    val allMessages: StateFlow<List<ChatModel>> = _allConversations.asStateFlow()

    /**
     * Compose state, so setting it recomposes any screen that reads it, such as a delete
     * confirmation.
     */
    var verifyDeleteAll by mutableStateOf(false)
    var isCurrentUserSeller by mutableStateOf(false)

    //the current message the user is typing
    var currentMessageTyped by mutableStateOf("")

    //some info about the current conversation
    var currentChatBaseDetails by mutableStateOf<CurrentChatBaseDetails?>(null)

    /**
     * Created here instead of injected, so each conversation view model owns its own toolbar
     * state.
     */
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()
    var myImage by mutableStateOf<DrawableResource?>(null)
    var updateProductDetails by mutableStateOf<ProductUpdatedDetails?>(null)
    var isProductSoldOut by mutableStateOf(false)

    //the other user details
    var otherUserDetails: OtherUserDetails? by mutableStateOf(null)

    /**
     * Sets the toolbar once at construction with the first and third icons and the back button
     * shown and an empty title.
     */
    init {
        toolBarViewModel.updateToolBar(
            firstIconVisibility = true,
            thirdIconVisibility = true,
            isBackButtonVisible = true,
            titleText = ""
        )
    }

    /**
     * @mark that the chat as read
     * */
    fun markAsRead() {
        currentChatBaseDetails?.let { currentDetails ->
            viewModelScope.launch {

            }
        }
    }


    /**
     * @listen to listen for new messages on this chat page
     * */
    fun listenForNewMessages(userId: String="", postID: String="") {
            viewModelScope.launch {
                // Built locally and assigned in one step, so collectors never see a half-filled
                // list.
                val arrlist=ArrayList<ChatModel>()
                // Entries go in ascending timestamp order, and sent alternates between false and
                // true, giving received and sent rows in turn.
                arrlist.add(ChatModel().apply {
                    message="Nunc mi mi, vehicula sit amet gravida non,"
                    timestamp=1769054160000L
                    sent=false
                })

                arrlist.add(ChatModel().apply {
                    message="Feugiat sed risus."
                    timestamp=1769062160000L
                    sent=true
                })

                arrlist.add(ChatModel().apply {
                    message="Nunc mi mi, vehicula sit amet gravida non, " +
                            "feugiat sed risus. Aliquam sagittis porttitor ligula"
                    timestamp=1769064160000L
                    sent=false
                })

                arrlist.add(ChatModel().apply {
                    message="Aliquam sagittis porttitor ligula"
                    timestamp=1769071160000L
                    sent=true
                })

                arrlist.add(ChatModel().apply {
                    message="Nunc mi mi"
                    timestamp=1769072160000L
                    sent=false
                })

                arrlist.add(ChatModel().apply {
                    message="Nunc mi mi, vehicula sit amet gravida non, " +
                            "feugiat sed risus. Aliquam sagittis porttitor ligula"
                    timestamp=1769073160000L
                    sent=true
                })

                // Assigning a new list is what makes the StateFlow emit, because it skips a value
                // equal to the current one. Calling this again with the same contents does not
                // notify collectors a second time.
                _allConversations.value=arrlist

        }
    }


    /**
     * @send a message
     * */
    fun sendAMessage() {
        viewModelScope.launch {
            currentChatBaseDetails?.let { baseChatData ->

            }
        }

        // This runs on the caller's thread right after launch returns, so the input clears without
        // waiting for the coroutine.
        currentMessageTyped = ""
    }

    /**
     * @send a image
     * */
    fun sendAnImageMessage(url: String) {
        viewModelScope.launch {
            currentChatBaseDetails?.let { baseChatData ->

            }
        }

        // Clears the typed text as sendAMessage does, so text typed before an image was picked is
        // discarded.
        currentMessageTyped = ""


    }


    /**
     * @get the details of an ad
     * */
    fun getAdDetails(adId: String) {

    }



    /**
     * @get a user from the given id
     * */
    fun getOtherUser(userId: String) {
        viewModelScope.launch {

        }
    }



    /**
     * @clear all chats from this current conversation
     * */
    fun clearAllChats(currentChatBaseDetails: CurrentChatBaseDetails) {
        viewModelScope.launch {

        }
    }


    /**
     * @update the current chat details
     * */
    fun updateCurrentInfo() {
        viewModelScope.launch {

            currentChatBaseDetails?.let { currentChatData ->
            }

            currentChatBaseDetails?.let { currentChatData ->
            }
        }
    }


    /**
     * The screen implements these callbacks so the view model can trigger navigation without
     * holding any screen references.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
        fun openNewPage(page: String)
        fun viewProfile(userId: String)
    }

}
