/*
 * Backs a chat list screen with two read-only StateFlows: the conversation list and the
 * conversations picked for deletion. Two Compose state flags mark the empty view and the
 * delete-all confirmation. On construction, it listens to the user's last-message node
 * (ChatUser/<user id>) of the Realtime Database, newest conversation first. The selection changes only by swapping in a
 * whole new list, so collectors see each change.
 */
package com.talreren.app.mainScreen.subScreens.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.network.ApiService
import com.talreren.app.shared.chat.LastMessageModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatListViewModel(
    private val apiService : ApiService,
    private val commonLoading: CommonLoading,
    val sharedPreferenceManager : SharedPreferenceManager
): SharedBaseViewModel<ChatListViewModel.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface
    var showEmptyScreen by mutableStateOf(false)
    var verifyDeleteAll by mutableStateOf(false)
    private val _allConversations = MutableStateFlow<List<LastMessageModel>>(emptyList())
    val allConversations = _allConversations.asStateFlow()

    init {
        listenForConversations()
    }

    /**
     * Property initializers and init run in declaration order, so this field is still unset while
     * init runs. The init call only touches _allConversations.
     */
    private val _selectedConversations = MutableStateFlow<List<LastMessageModel>>(emptyList())
    val selectedConversations = _selectedConversations.asStateFlow()

    fun refresh(){

        // This only calls setRefreshing(false) and does not reload the conversation list.
        setRefreshing(false)
    }

    // No initializer: init sets it before this line runs.
    private lateinit var conversationsListener: ValueEventListener

    fun listenForConversations(){
        conversationsListener = lastMessages().addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                _allConversations.value = snapshot.children.mapNotNull { child ->
                    child.getValue(LastMessageModel::class.java)?.apply { nodeKey = child.key.orEmpty() }
                }.sortedByDescending { it.timestamp }
                showEmptyScreen = _allConversations.value.isEmpty()
            }

            override fun onCancelled(error: DatabaseError) {
                showEmptyScreen = _allConversations.value.isEmpty()
            }
        })
    }

    private fun lastMessages() = FirebaseDatabase.getInstance()
        .getReference("${Constants.lastMessagesNode}/${sharedPreferenceManager.currentUserIDOnly}")

    override fun onCleared() {
        lastMessages().removeEventListener(conversationsListener)
    }

    fun clearAllChats(){
        viewModelScope.launch {
            _selectedConversations.value.forEach { lastMessages().child(it.nodeKey).removeValue() }
            clearSelection()
        }
    }

    fun addForDelete(conversation : LastMessageModel){
        // plus appends even when the item is already selected, so duplicates can build up. minus
        // in removeFromDelete drops only the first equal match.
        _selectedConversations.value = _selectedConversations.value.plus(conversation)
    }

    fun removeFromDelete(conversation: LastMessageModel){
        _selectedConversations.value = _selectedConversations.value.minus(conversation)
    }

    fun clearSelection(){
        _selectedConversations.value = mutableListOf()
    }

}
