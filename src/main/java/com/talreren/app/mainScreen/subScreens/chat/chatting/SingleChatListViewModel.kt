/*
 * Holds the Compose-observable state of one conversation screen: the message list as a StateFlow,
 * the text being typed, the chat's base details, the other user and product details, and flags for
 * the empty screen, delete confirmation, seller role and sold-out state. listenForNewMessages
 * listens to the chat's message node (ChatMessage/<chat node>) of the Realtime Database and
 * publishes its ChatModel entries by replacing the flow's value, and the screen reads it through
 * allMessages. Each user's last-message entry (ChatUser/<user>/<chat>) carries the last message
 * and the count the other user has not seen. The send, mark-read and update methods read
 * currentChatBaseDetails, so it must be set before they can act on a conversation. ScreenInterface
 * gives the view model its navigation callbacks.
 */
package com.talreren.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.mainScreen.subScreens.chat.getCurrentChatNode
import com.talreren.app.mainScreen.subScreens.chat.lastMessageNodeCurrentUser
import com.talreren.app.mainScreen.subScreens.chat.lastMessageNodeOtherUser
import com.talreren.app.shared.chat.LastMessageModel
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
import kotlin.time.Clock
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
     * Sets the toolbar once at construction with the profile box, the notification icon and the
     * back text shown and an empty heading.
     */
    init {
        toolBarViewModel.updateToolBar(
            showProfileBox = true,
            showNotification = true,
            showBackTextOnly = true,
            backHeading = ""
        )
    }

    /**
     * @mark that the chat as read
     * */
    fun markAsRead() {
        currentChatBaseDetails?.let { currentDetails ->
            viewModelScope.launch {
                lastMessageRef(lastMessageNodeCurrentUser(currentDetails.otherChatUserID, currentDetails.postID, me))
                    .child(Constants.unSeen).setValue(0)
            }
        }
    }

    private val me get() = sharedPreferenceManager.currentUserIDOnly.orEmpty()

    private fun lastMessageRef(node: String) = FirebaseDatabase.getInstance().getReference("${Constants.lastMessagesNode}/$node")

    private fun messagesRef(details: CurrentChatBaseDetails) = FirebaseDatabase.getInstance()
        .getReference("${Constants.chatMessageNode}/${getCurrentChatNode(details.otherChatUserID, details.postID, me)}")

    private var messagesListener: ValueEventListener? = null

    override fun onCleared() {
        currentChatBaseDetails?.let { details -> messagesListener?.let { messagesRef(details).removeEventListener(it) } }
    }


    /**
     * @listen to listen for new messages on this chat page
     * */
    fun listenForNewMessages(userId: String="", postID: String="") {
            viewModelScope.launch {
                messagesListener = messagesRef(CurrentChatBaseDetails(postID, userId)).addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // Assigning a new list is what makes the StateFlow emit, because it skips
                        // a value equal to the current one.
                        _allConversations.value = snapshot.children.mapNotNull { child ->
                            child.getValue(ChatModel::class.java)?.apply { nodeKey = child.key.orEmpty(); isSent = senderId == me }
                        }
                        showEmptyScreen = _allConversations.value.isEmpty()
                    }

                    override fun onCancelled(error: DatabaseError) {
                        showEmptyScreen = _allConversations.value.isEmpty()
                    }
                })
        }
    }


    /**
     * @send a message
     * */
    fun sendAMessage() {
        val message = currentMessageTyped
        viewModelScope.launch {
            currentChatBaseDetails?.let { baseChatData ->
                val other = baseChatData.otherChatUserID
                val now = Clock.System.now().toEpochMilliseconds()
                messagesRef(baseChatData).child("$now").setValue(mapOf(
                    Constants.senderId to me, Constants.receiverId to other, Constants.messageContent to message,
                    Constants.messageType to MessageTypes.text.name, Constants.timestamp to now,
                    Constants.productId to baseChatData.postID, Constants.userId to me))
                val last = mapOf(Constants.lastMessage to message, Constants.messageType to MessageTypes.text.name,
                    Constants.timestamp to now, Constants.productId to baseChatData.postID, Constants.ChatStarted to "1")
                lastMessageRef(lastMessageNodeCurrentUser(other, baseChatData.postID, me)).setValue(last + mapOf(
                    Constants.userId to other, Constants.unSeen to 0, Constants.otherUserImage to otherUserDetails?.userImage.orEmpty(),
                    Constants.otherUserFullName to otherUserDetails?.fullName.orEmpty(), Constants.otherUserName to otherUserDetails?.userName.orEmpty()))
                // The other user's entry counts one more unseen message.
                val otherRef = lastMessageRef(lastMessageNodeOtherUser(other, baseChatData.postID, me))
                val user = sharedPreferenceManager.currentUser_2
                otherRef.updateChildren(last + mapOf(
                    Constants.userId to me, Constants.unSeen to ServerValue.increment(1),
                    Constants.otherUserImage to user?.userImageUrl.orEmpty(), Constants.otherUserFullName to user?.name.orEmpty(),
                    Constants.otherUserName to user?.username.orEmpty()))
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
            lastMessageRef(lastMessageNodeCurrentUser(userId, currentChatBaseDetails?.postID, me))
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        snapshot.getValue(LastMessageModel::class.java)?.let {
                            otherUserDetails = OtherUserDetails(it.otherUserImage, it.otherUserFullName, it.otherUserName)
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                    }
                })
        }
    }



    /**
     * @clear all chats from this current conversation
     * */
    fun clearAllChats(currentChatBaseDetails: CurrentChatBaseDetails) {
        viewModelScope.launch {
            messagesRef(currentChatBaseDetails).removeValue()
            lastMessageRef(lastMessageNodeCurrentUser(currentChatBaseDetails.otherChatUserID, currentChatBaseDetails.postID, me))
                .child(Constants.lastMessage).setValue("")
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
