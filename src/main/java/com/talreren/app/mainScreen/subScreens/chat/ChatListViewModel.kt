/*
 * Backs a chat list screen with two read-only StateFlows: the conversation list and the
 * conversations picked for deletion. Two Compose state flags mark the empty view and the
 * delete-all confirmation. On construction, a coroutine in viewModelScope fills the conversation
 * list with ten default LastMessageModel entries. The selection changes only by swapping in a
 * whole new list, so collectors see each change.
 */
package com.talreren.app.mainScreen.subScreens.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.talreren.app.common.base.ShareViewModelInterface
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
        listenForNotifications()
    }

    /**
     * Property initializers and init run in declaration order, so this field is still unset while
     * init runs. The init call only touches _allConversations.
     */
    private val _allSelectedProducts = MutableStateFlow<List<LastMessageModel>>(emptyList())
    val allSelectedProducts = _allSelectedProducts.asStateFlow()

    fun refresh(){

        // This only calls setRefreshing(false) and does not reload the conversation list.
        setRefreshing(false)
    }

    fun listenForNotifications(){
        viewModelScope.launch {
            val dummyConversation = mutableListOf<LastMessageModel>()
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            dummyConversation.add(LastMessageModel())
            _allConversations.value = dummyConversation
        }
    }

    fun clearAllChats(){
        viewModelScope.launch {

        }
    }

    fun addForDelete(products : LastMessageModel){
        // plus appends even when the item is already selected, so duplicates can build up. minus
        // in removeFromDelete drops only the first equal match.
        _allSelectedProducts.value = _allSelectedProducts.value.plus(products)
    }

    fun removeFromDelete(products: LastMessageModel){
        _allSelectedProducts.value = _allSelectedProducts.value.minus(products)
    }

    fun clearSelection(){
        _allSelectedProducts.value = mutableListOf()
    }

}
