/*
 * Pages the signed-in user's notifications out of the Firebase Realtime Database, ten at a time
 * and highest key first, and publishes each page through a StateFlow of UiState. setUpListener
 * must run first: it resolves the per-user node, resets the cursor and stores a key-ordered query,
 * and loadNew does nothing until then. Each loadNew makes a one-shot read that ends at lastKey,
 * drops the item that overlaps the previous page, and moves lastKey to the lowest key it read.
 * Each Success value holds only that page, not the accumulated list.
 */
package com.talreren.app.shared.notifications

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.commmonFirebaseKey
import com.talreren.app.extensionFunctions.handleNullList
import com.talreren.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NotificationPaginationImp(
    private val sharedPreferenceManager: SharedPreferenceManager
) : NotificationPaginationInterface {
    /**
     * Starts as Loading. setUpListener replaces it with an empty Success when there is no user
     * key, so collectors do not wait on Loading forever.
     */
    private val _notificationsFlow = MutableStateFlow<UiState<List<NotificationModel>>>(UiState.Loading)
    override val notificationsFlow: StateFlow<UiState<List<NotificationModel>>> = _notificationsFlow

    /**
     * Stays null until setUpListener finds a user node, and that null is what makes loadNew return
     * early.
     */
    private var queryBase: Query? = null
    /**
     * Paging cursor: the lowest key seen in the last page read. Null means the next read starts
     * from the highest key.
     */
    private var lastKey: String? = null

    /**
     * Notifications are stored at Nottifications/{userKey}; returns null when no user key is available.
     */
    fun getAllImagesBase(): DatabaseReference? {
        val userKey = sharedPreferenceManager.commmonFirebaseKey()

        NetworkLogs("CheckParam","userKey  "+userKey)
        // A null or empty key gives null, which setUpListener turns into an empty Success.
        if (userKey == null || userKey.isEmpty()) return null
        return FirebaseDatabase.getInstance().getReference("Nottifications/$userKey")
    }

    override fun setUpListener(){
        lastKey = null
        val ref = getAllImagesBase()
        if (ref == null) {
            _notificationsFlow.value = UiState.Success(emptyList())
            return
        }
        _notificationsFlow.value = UiState.Loading
        // Key order is what lets endAt(lastKey) with limitToLast walk backwards through the keys.
        queryBase = ref.orderByKey()

    }

    override fun loadNew(isRefresh: Boolean) {
        if (queryBase == null) return

        if(isRefresh){
            lastKey = null
        }
        // endAt is inclusive, so a follow-up page repeats lastKey and brings at most 9 new items.
        // For example, after keys k11..k20 lastKey is k11, and the next query returns k2..k11.
        val query = lastKey?.let {
            queryBase!!.endAt(it).limitToLast(10)
        } ?: queryBase!!.limitToLast(10)


        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (!snapshot.exists()) {
                    _notificationsFlow.value = UiState.Success(emptyList<NotificationModel>())


                } else {
                    val newList = mutableListOf<NotificationModel>()
                    val firstChild = snapshot.children.firstOrNull()

                    // If the first key equals lastKey, the end has been reached
                    if (firstChild != null && firstChild.key == lastKey && !isRefresh) {
                        // Only the cursor item came back, so nothing older exists. lastKey is left
                        // as it is, and later calls keep emitting an empty list.
                        _notificationsFlow.value =  UiState.Success(emptyList<NotificationModel>())
                        return
                    }

                    snapshot.children.forEach { child ->
                        try {
                            // A child that fails to map is logged and skipped, so one bad node
                            // does not lose the whole page.
                            val data = child.getValue(NotificationModel::class.java)
                            if (data != null) {
                                // Store the node key on the model
                                val modifiedData = data.apply { nodeKey = child.key ?: "" }

                                newList.add(modifiedData)
                            }
                        } catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                    // limitToLast returns children in ascending key order, so reversing them puts
                    // the highest key first.
                    val sortedList = handleNullList(newList.reversed())

                    if (lastKey != null && !isRefresh) {
                        // Removes the overlapping item explained above. On a refresh there is no
                        // overlap to remove.
                        sortedList.removeAll { it.nodeKey == lastKey }
                    }
                    // The lowest key in the snapshot becomes the next cursor, even if that child
                    // failed to map.
                    lastKey = snapshot.children.firstOrNull()?.key
                    _notificationsFlow.value = UiState.Success(sortedList)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // lastKey is not changed here, so calling loadNew again re-requests the same page.
                _notificationsFlow.value = UiState.Failure(error.message)
            }
        }

        // Reads once per call. New notifications that arrive later are not pushed to this flow.
        query.addListenerForSingleValueEvent(listener)
    }

}
