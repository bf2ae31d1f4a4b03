/*
 * NotificationRepository on the Firebase Realtime Database: the signed-in user's notifications
 * live under Nottifications/{firebaseUserKey} (the server writes them; "read"/"seen" are "0" or
 * "1"), requests under Requests/{firebaseUserKey}, and the latest app version code under
 * AppVersion/android. Live values come from value listeners that end with their collector.
 */
package com.talreren.app.shared.notifications

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.commmonFirebaseKey
import com.talreren.app.extensionFunctions.makeNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Every user path is built fresh on each call from the stored key. A key change therefore affects
 * later calls but not flows that are already running.
 */
class NotificationRepositoryImpl(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val context: Context
) : NotificationRepository {

    /**
     * Builds the path "name/key", for example "Requests/abc" for the key "abc". It returns null
     * when makeNull yields null for the key, and every caller then treats the node as absent.
     */
    private fun userNode(name: String): DatabaseReference? =
        sharedPreferenceManager.commmonFirebaseKey().makeNull()?.let { FirebaseDatabase.getInstance().getReference("$name/$it") }

    private fun notificationsRef() = userNode("Nottifications")

    private fun requestsRef() = userNode("Requests")

    // The node's value, again each time it changes; nothing without a node.
    private fun DatabaseReference?.values(): Flow<DataSnapshot> = if (this == null) emptyFlow() else callbackFlow {
        val ref = this@values
        val listener = ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each change sends the whole snapshot of the node, not only the changed child.
                trySend(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                // A cancelled listener, for example on a permission denial, ends the flow normally
                // without an error, so collectors just stop receiving.
                close()
            }
        })
        // Keeps the producer alive until the collector stops, then detaches the listener so the
        // database no longer pushes to it.
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * Children that deserialize to null are skipped. Each model gets its child key as nodeKey, or
     * "" when the key is null, and the other methods use that key to address the child.
     */
    private fun DataSnapshot.notifications() = children.mapNotNull { child ->
        child.getValue(NotificationModel::class.java)?.apply { nodeKey = child.key ?: "" }
    }

    private fun DatabaseReference?.remove(result: (Boolean) -> Unit) {
        // A missing node reports false at once, without a database call.
        if (this == null) return result(false)
        removeValue().addOnCompleteListener { result(it.isSuccessful) }
    }

    /**
     * Children come in key order. Reversing them puts the entry with the last key first.
     */
    override suspend fun getAllNotifications(): Flow<List<NotificationModel>> =
        notificationsRef().values().map { it.notifications().reversed() }

    /**
     * A null user node makes child(...) null too, so remove reports false.
     */
    override fun deleteANotification(nodeName: String, result: (Boolean) -> Unit) =
        notificationsRef()?.child(nodeName).remove(result)

    /**
     * Removes the whole user node and with it every notification.
     */
    override fun deleteAll(result: (Boolean) -> Unit) = notificationsRef().remove(result)

    // The types of the notifications added after the first value.
    override suspend fun listenForNewNotificationType(): Flow<String> = flow {
        // Stays null until the first snapshot, so the items that already exist become the baseline
        // and are not emitted.
        var known: Set<String>? = null
        notificationsRef().values().collect { snapshot ->
            val list = snapshot.notifications()
            // Only keys missing from the previous snapshot are emitted. For example, going from
            // {a, b} to {a, b, c} emits c's notificationType once. Removals only shrink the set.
            known?.let { old -> list.filter { it.nodeKey !in old }.forEach { emit(it.notificationType) } }
            known = list.map { it.nodeKey }.toSet()
        }
    }

    override fun getSingleNotification(nodeName: String, result: (NotificationModel) -> Unit) {
        // Reads once without staying attached. When the node is absent, unparseable or cancelled,
        // result is never called.
        notificationsRef()?.child(nodeName)?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                snapshot.getValue(NotificationModel::class.java)?.let(result)
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }

    /**
     * Counts every entry whose seen is not "1", including entries where seen is missing.
     */
    override suspend fun listenForAllNotificationsPendingCount(): Flow<Int> =
        notificationsRef().values().map { snapshot -> snapshot.notifications().count { it.seen != "1" } }

    /**
     * Emits the token once and then closes. A failed token task closes the flow without any value.
     */
    override suspend fun getLiveFcmToken(): Flow<String> = callbackFlow {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) trySend(it.result)
            close()
        }
        // callbackFlow requires awaitClose at the end of its block. Here it only waits for the
        // close() called in the listener.
        awaitClose()
    }

    override fun markAsReadNotification(nodeName: String) {
        // Writes only the read flag. The seen flag and the pending count are left as they are.
        notificationsRef()?.child(nodeName)?.child("read")?.setValue("1")
    }

    override fun markAllSeen() {
        val ref = notificationsRef() ?: return
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // One write per unseen entry, each setting seen to "1". A live pending-count flow
                // then drops toward 0 as each write lands.
                snapshot.notifications().filter { it.seen != "1" }.forEach { ref.child(it.nodeKey).child("seen").setValue("1") }
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }

    /**
     * Starts false. Nothing in this class sets it back once stopService has made it true.
     */
    private val _stopAllServices = MutableStateFlow(false)
    override val stopAllServices: StateFlow<Boolean> = _stopAllServices

    override fun stopService() {
        _stopAllServices.value = true
    }

    override suspend fun isApplicationNewVersionAvailable(): Flow<Boolean> {
        // The version code of the installed app, as a long, compared against the database value.
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        // The stored value is read as a String. A missing or non-numeric value becomes 0 and gives
        // false. For example, "42" against an installed 41 gives true.
        return FirebaseDatabase.getInstance().getReference("AppVersion/android").values()
            .map { (it.getValue(String::class.java)?.toLongOrNull() ?: 0L) > installed }
    }

    /**
     * The number of direct children under the user's requests node, and 0 when the node has none.
     */
    override suspend fun listenForRequestsCount(): Flow<Int> = requestsRef().values().map { it.children.count() }

    override fun deleteRequests(nodeName: String, result: (Boolean) -> Unit) =
        requestsRef()?.child(nodeName).remove(result)

    /**
     * One extra buffer slot lets the non-suspending tryEmit succeed while a collector is busy.
     * With no collector, the value is dropped.
     */
    private val _refreshRingList = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    override val refreshRingList: SharedFlow<Int> = _refreshRingList
    /**
     * Counts up so that each refresh emits a new number: 1, 2, 3 and so on.
     */
    private var ringCount = 0

    override fun refreshRing() {
        _refreshRingList.tryEmit(++ringCount)
    }
}
